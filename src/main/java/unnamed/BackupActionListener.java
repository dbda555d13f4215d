/*
 * One listener class serves several settings rows and picks its behavior by kind; the same object
 * can act as a click listener and as a change listener. The host fragment supplies the folder
 * launcher, the preferences and the fragment manager it needs. Folder choice and the export run go
 * to the host's launcher and to DispatchFunction 10, and the time picker hands its result to
 * ClickDispatcher2 15. The only thing this class writes itself is the time the switch was turned
 * on.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

/**
 * The backup rows. Kind 2 (tap): choose the backup folder. Kind 3 (the automatic backup switch
 * changing): schedules or cancels the daily backup; turning it on without a folder opens the
 * folder picker first. Kind 6 (tap): back up now, after choosing what to include. Kind 8 (tap):
 * the backup time picker (ClickDispatcher2 15 stores the time and re-schedules).
 */
public final class BackupActionListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    public final BackupPresenter host;
    /**
     * Chooses the branch in both listener methods; the class comment lists the values.
     */
    public final int kind;

    public BackupActionListener(BackupPresenter host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 2:
                host.folderLauncher.launch(null);
                break;
            case 6:
                showExportOptions();
                break;
            // Every kind other than 2 and 6 lands here and opens the time picker. The stored hour
            // is taken modulo 24 so it falls in 0..23, e.g. a stored 26 opens at 2. The picker
            // follows the device's 12- or 24-hour setting.
            default:
                AppPreferences preferences = host.appPreferences;
                MaterialTimePicker picker = new MaterialTimePicker.Builder()
                        .setTimeFormat(android.text.format.DateFormat.is24HourFormat(host.requireContext()) ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                        .setHour(preferences.getInt(2, "autoBackupHour") % 24)
                        .setMinute(preferences.getInt(0, "autoBackupMinute"))
                        .setTitleText(R.string.auto_backup_time_title)
                        .build();
                picker.addOnPositiveButtonClickListener(new ClickDispatcher2(15, host, picker));
                picker.show(host.getParentFragmentManager(), "autoBackupTime");
                break;
        }
        // Returning true marks the click as handled for every kind.
        return true;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast holds only for a switch row, whose new value is a Boolean; returning true below
        // lets the switch keep the new state.
        boolean enabled = (Boolean) newValue;
        if (enabled) {
            // The folder picker returns its result later, so the schedule below is set up before
            // any folder is chosen. A run that finds no folder records backup_folder_unavailable
            // as its error.
            if (backupFolderMissing()) {
                host.folderLauncher.launch(null);
            }
            host.appPreferences.sharedPreferences.edit().putLong("autoBackupEnabledAt", System.currentTimeMillis()).apply();
            AutoBackupScheduler.scheduleAtStoredTime(host.requireContext(), host.appPreferences);
        } else {
            AutoBackupScheduler.cancel(host.requireContext());
        }
        return true;
    }

    private boolean backupFolderMissing() {
        return SettingsJobsKt.backupFolder(host.requireContext(), host.appPreferences) == null;
    }

    /** What to back up: settings, reading history, and (with the history) the text index. */
    private void showExportOptions() {
        android.content.Context context = host.requireContext();
        MaterialCheckBox settings = new MaterialCheckBox(context);
        settings.setText(R.string.backup_include_settings);
        settings.setChecked(true);
        MaterialCheckBox history = new MaterialCheckBox(context);
        history.setText(R.string.backup_include_history);
        history.setChecked(true);
        MaterialCheckBox textIndex = new MaterialCheckBox(context);
        textIndex.setText(R.string.backup_include_text_index);
        textIndex.setChecked(true);
        LinearLayout historyGroup = new LinearLayout(context);
        historyGroup.setOrientation(LinearLayout.VERTICAL);
        historyGroup.setPadding(host.getResources().getDimensionPixelSize(R.dimen.backup_option_indent), 0, 0, 0);
        historyGroup.addView(textIndex);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // This is 20 dp in pixels: with density 2.0 the sides get 40 px and the top gets 20 px.
        int padding = Math.round(20 * host.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding / 2, padding, 0);
        content.addView(settings);
        content.addView(history);
        content.addView(historyGroup);
        // The text index counts as included only when history is also checked, e.g. history off
        // with the index box on gives includeTextIndex false.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.backup_export_title)
                .setView(content)
                .setPositiveButton(R.string.backup_export_action, (d, which) ->
                        new DispatchFunction(10, host).invoke(new BackupCallback(settings.isChecked(), history.isChecked(),
                                history.isChecked() && textIndex.isChecked())))
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The listeners are wired after the dialog is shown, because only then does getButton
        // return the positive button. update runs once right away so the first state matches the
        // boxes.
        dialog.setOnShowListener(shown -> {
            android.widget.Button action = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // The text index goes with the history; the action needs something to back up.
            Runnable update = () -> DragCallbackBase.updateState(history, textIndex, historyGroup, action, settings);
            settings.setOnCheckedChangeListener((box, checked) -> update.run());
            history.setOnCheckedChangeListener((box, checked) -> update.run());
            textIndex.setOnCheckedChangeListener((box, checked) -> update.run());
            update.run();
        });
        dialog.show();
    }
}
