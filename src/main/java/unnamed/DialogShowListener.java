package unnamed;

import android.content.DialogInterface;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

/**
 * Wires the buttons of the settings dialogs once shown (their listeners would otherwise close
 * the dialog). Seek bar dialog: Apply hands the chosen value to the change listener and closes;
 * Reset moves the bar to the default. List dialog: Reset removes the stored value under key (the
 * setting returns to its default), rebuilds the rows and closes.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final PreferenceChangeListener changeListener;
    public final int min;
    public final SeekBar seekBar;
    public final float defaultValue;
    public final PdfRecordUpdateTask task;
    public final String key;

    public DialogShowListener(AlertDialog dialog, PreferenceChangeListener changeListener, int min, SeekBar seekBar, float defaultValue) {
        this.dialog = dialog;
        this.changeListener = changeListener;
        this.min = min;
        this.seekBar = seekBar;
        this.defaultValue = defaultValue;
        this.task = null;
        this.key = null;
    }

    public DialogShowListener(AlertDialog dialog, PdfRecordUpdateTask task, String key) {
        this.dialog = dialog;
        this.task = task;
        this.key = key;
        this.changeListener = null;
        this.min = 0;
        this.seekBar = null;
        this.defaultValue = 0f;
    }

    @Override
    public final void onShow(DialogInterface shown) {
        if (changeListener != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                changeListener.invoke(Float.valueOf(seekBar.getProgress() + min));
                dialog.dismiss();
            });
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v ->
                    seekBar.setProgress(Math.round(defaultValue) - min));
        } else {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
                PreferenceManager.getDefaultSharedPreferences(dialog.getContext()).edit().remove(key).apply();
                ((HideDelayOptions) task.detail).host.refreshViews();
                dialog.dismiss();
            });
        }
    }
}
