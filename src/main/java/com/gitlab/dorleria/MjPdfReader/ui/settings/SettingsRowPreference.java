package com.gitlab.dorleria.MjPdfReader.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import unnamed.PreferenceRowHelper;
import unnamed.q51;

public class SettingsRowPreference extends Preference
{

    public SettingsRowPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void l(q51 holder)
    {
        // Base binding runs first, and PreferenceRowHelper.bindRow is applied after it.
        super.l(holder);
        PreferenceRowHelper.bindRow(this, holder);
    }
}
