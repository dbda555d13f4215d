/*
 * A settings row preference: the base Preference binds its views first, then
 * PreferenceRowHelper.bindRow receives this row and its holder.
 */
package com.gitlab.dorleria.MjPdfReader.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import unnamed.PreferenceRowHelper;

public class SettingsRowPreference extends Preference
{

    public SettingsRowPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder)
    {
        super.onBindViewHolder(holder);
        PreferenceRowHelper.bindRow(this, holder);
    }
}
