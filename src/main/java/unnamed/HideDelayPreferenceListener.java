/*
 * Handles a click on the hide-delay preference by opening a single-choice dialog. The dialog title
 * comes from the host's resources, and the preselected row is the position of this listener's
 * index value within the host's delays list. Two callbacks built from the host and the entry are
 * passed to the host's showChoiceDialog, which runs the dialog.
 */
package unnamed;

import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.ArrayList;

public final class HideDelayPreferenceListener implements Preference.OnPreferenceClickListener {
    public final HideDelayOptions host;
    public final ArrayList items;
    public final int index;
    public final BackupPresenter entry;

    public HideDelayPreferenceListener(HideDelayOptions host, ArrayList items, int index, BackupPresenter entry) {
        this.host = host;
        this.items = items;
        this.index = index;
        this.entry = entry;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        showHideDelayDialog(preference);
        // Returning true tells the preference framework the click was handled.
        return true;
    }

    public final void showHideDelayDialog(Preference preference) {
        HideDelayOptions hideDelayOptions = this.host;
        String title = hideDelayOptions.getString(R.string.hide_delay_title);
        // The index field is a value to look up, not a row number: its position inside delays
        // becomes the row that starts checked.
        int index = hideDelayOptions.delays.indexOf(this.index);
        OptionCallback onSaveListener = new OptionCallback(hideDelayOptions, this.entry, 7);
        ReadingTask readingTask = new ReadingTask(10, hideDelayOptions, this.entry);
        hideDelayOptions.showChoiceDialog(title, this.items, index, onSaveListener, readingTask);
    }
}
