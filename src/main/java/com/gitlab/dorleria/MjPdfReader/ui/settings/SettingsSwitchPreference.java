package com.gitlab.dorleria.MjPdfReader.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import unnamed.PreferenceRowHelper;

/**
 * Switch row for the settings screen.
 */
public final class SettingsSwitchPreference extends SwitchPreferenceCompat {

    /** Set while {@link #onSetInitialValue} runs; {@link #persistBoolean} then skips writing the value. */
    public boolean restoring;

    public SettingsSwitchPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        PreferenceRowHelper.bindRow(this, holder);
    }

    @Override
    protected final void onSetInitialValue(final Object defaultValue) {
        restoring = true;
        try {
            // Resetting in finally keeps an exception from super.onSetInitialValue from leaving the
            // flag set, which would block every later persistBoolean call.
            super.onSetInitialValue(defaultValue);
        } finally {
            restoring = false;
        }
    }

    @Override
    protected final boolean persistBoolean(final boolean value) {
        // While restoring, this returns false without calling super.persistBoolean.
        return !restoring && super.persistBoolean(value);
    }
}
