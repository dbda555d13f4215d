package unnamed;

import android.view.MenuItem;

import com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity;

import kotlin.text.StringsKt;

// SearchCollapseListener - clears the search query when the search action view collapses
public final class SearchCollapseListener implements MenuItem.OnActionExpandListener {
    public final SettingsActivity activity;

    public SearchCollapseListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        final SettingsActivity settingsActivity = this.activity;
        // When the query is not blank, it is cleared on the activity and on the backup
        // presenter. A null presenter is skipped.
        if (!StringsKt.isBlank(settingsActivity.query)) {
            settingsActivity.query = "";
            BackupPresenter fragmentBackupRestore= settingsActivity.getBackupPresenter();
            if(fragmentBackupRestore != null) {
                fragmentBackupRestore.setQuery("");
            }
        }
        // Returning true lets the collapse go ahead.
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return true;
    }
}
