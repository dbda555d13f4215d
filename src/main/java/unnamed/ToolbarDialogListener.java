package unnamed;

import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Rows that switch a group of boolean settings in one multi-choice dialog, saved together by
 * PrefsSaveClickListener. Kind 1: the home list badges; kind 4: what the fullscreen info card
 * shows while scrolling.
 */
public final class ToolbarDialogListener implements Preference.OnPreferenceClickListener {
    private static final String[] BADGE_KEYS = {"homeBadgePages", "homeBadgeProgress", "homeBadgeLastOpened", "homeBadgeFileSize", "homeBadgeStatus"};
    private static final int[] BADGE_LABELS = {R.string.home_badge_pages, R.string.home_badge_progress, R.string.home_badge_last_opened,
            R.string.home_badge_file_size, R.string.home_badge_status};
    private static final boolean[] BADGE_DEFAULTS = {true, true, true, true, true};
    private static final String[] INFO_KEYS = {"fullScreenInfoShowTime", "fullScreenInfoShowPdfName", "fullScreenInfoShowPageNumber",
            "fullScreenInfoShowReadingPercentage"};
    private static final int[] INFO_LABELS = {R.string.info_card_time, R.string.info_card_pdf_name, R.string.info_card_page_number,
            R.string.info_card_reading_percentage};
    private static final boolean[] INFO_DEFAULTS = {true, true, true, true};

    public final Preference preference;
    public final HideDelayOptions options;
    public final int kind;

    public ToolbarDialogListener(Preference preference, HideDelayOptions options, int kind) {
        this.preference = preference;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        boolean badges = kind == 1;
        String[] keys = badges ? BADGE_KEYS : INFO_KEYS;
        int[] labelRes = badges ? BADGE_LABELS : INFO_LABELS;
        boolean[] defaults = badges ? BADGE_DEFAULTS : INFO_DEFAULTS;
        CharSequence[] labels = new CharSequence[keys.length];
        boolean[] values = new boolean[keys.length];
        for (int i = 0; i < keys.length; i++) {
            labels[i] = options.getString(labelRes[i]);
            values[i] = options.preferences.getBoolean(keys[i], defaults[i]);
        }
        PrefsSaveClickListener save = new PrefsSaveClickListener(options.preferences, values, badges ? 0 : 1);
        new MaterialAlertDialogBuilder(options.host.requireContext())
                .setTitle(preference.getTitle())
                .setMultiChoiceItems(labels, values, (dialog, which, isChecked) -> values[which] = isChecked)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    save.onClick(dialog, which);
                    options.host.onSettingsChanged();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        return true;
    }
}
