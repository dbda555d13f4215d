/*
 * Opens a single-choice dialog listing every EllipsizeMode label, with the stored mode (or
 * fallback) preselected. A pick closes the dialog, stores the mode's enum name under
 * "homeTitleEllipsize" and calls the host's onSettingsChanged; Cancel changes nothing.
 */
package unnamed;

import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The home title ellipsize row (kind 1): where a long title is cut. fallback is checked when the
 * stored value is unknown.
 */
public final class EllipsizeChangeListener implements Preference.OnPreferenceClickListener {
    public final HideDelayOptions options;
    public final EllipsizeMode fallback;
    public final BackupPresenter host;
    public final int kind;

    public EllipsizeChangeListener(HideDelayOptions options, EllipsizeMode fallback, BackupPresenter host, int kind) {
        this.options = options;
        this.fallback = fallback;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        EllipsizeMode current = options.preferences.getTitleEllipsis();
        // labels follows the order of EllipsizeMode.entries, so a dialog index maps straight back
        // through entries.get(which).
        CharSequence[] labels = new CharSequence[EllipsizeMode.entries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.getString(EllipsizeMode.entries.get(i).titleRes);
        }
        // When nothing is stored, fallback is preselected; a null fallback makes indexOf return
        // -1, and then no item is checked.
        int checked = EllipsizeMode.entries.indexOf(current != null ? current : fallback);
        new MaterialAlertDialogBuilder(host.requireContext())
                .setTitle(R.string.home_title_ellipsize_title)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // The stored value is the constant's name, e.g. "MIDDLE"; apply queues the
                    // write before the host is notified.
                    options.preferences.sharedPreferences.edit()
                            .putString("homeTitleEllipsize", EllipsizeMode.entries.get(which).name()).apply();
                    host.onSettingsChanged();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        // Returning true marks the click as handled.
        return true;
    }
}
