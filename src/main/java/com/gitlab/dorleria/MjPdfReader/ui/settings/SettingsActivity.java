package com.gitlab.dorleria.MjPdfReader.ui.settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

import unnamed.BackupPresenter;

/**
 * The settings screen's activity. It hosts BackupPresenter fragments (the page list, a page, or
 * search results) and keeps the settings search query.
 */
public final class SettingsActivity extends AppCompatActivity {
    /** The settings search query; blank when not searching. */
    public String query = "";

    /** The settings fragment currently shown, or null before one is added. */
    public final BackupPresenter getBackupPresenter() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BackupPresenter && fragment.isAdded() && !fragment.isHidden()) {
                return (BackupPresenter) fragment;
            }
        }
        return null;
    }
}
