package com.gitlab.dorleria.MjPdfReader.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

import unnamed.PreferenceRowHelper;
import unnamed.q51;

/**
 * Switch row for the settings screen.
 */
public final class SettingsSwitchPreference extends SwitchPreferenceCompat {

    /** Set while {@link #r} runs; {@link #t} then skips writing the value. */
    public boolean restoring;

    public SettingsSwitchPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void l(final q51 holder) {
        super.l(holder);
        PreferenceRowHelper.bindRow(this, holder);
    }

    @Override
    public final void r(final Object defaultValue) {
        restoring = true;
        try {
            // Resetting in finally keeps an exception from super.r from leaving the flag set,
            // which would block every later t call.
            super.r(defaultValue);
        } finally {
            restoring = false;
        }
    }

    @Override
    public final boolean t(final boolean value) {
        // While restoring, this returns false without calling super.t.
        return !restoring && super.t(value);
    }
}
