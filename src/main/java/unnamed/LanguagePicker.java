/*
 * Opens a single-choice dialog of translation target languages when its preference is tapped. It
 * stores the picked language under "translationTargetLanguage" and then tells the host settings
 * screen that the settings changed. Row 0 is the device language and row i is languages[i - 1];
 * both the checked row and the stored value follow this offset.
 */
package unnamed;

import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The web translation target language. The first choice is the device language (stored as "");
 * deviceLabel names it. The others are language codes, listed by name.
 */
public final class LanguagePicker implements Preference.OnPreferenceClickListener {
    public final HideDelayOptions options;
    public final String deviceLabel;
    public final List languages;
    public final BackupPresenter host;

    public LanguagePicker(HideDelayOptions options, String deviceLabel, List languages, BackupPresenter host) {
        this.options = options;
        this.deviceLabel = deviceLabel;
        this.languages = languages;
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String stored = options.preferences.getString("translationTargetLanguage", "");
        ArrayList<CharSequence> labels = new ArrayList<>();
        labels.add(deviceLabel);
        for (Object code : languages) {
            labels.add(LanguageRegistry.displayName((String) code));
        }
        // A blank stored value checks row 0, and a stored code maps to its index plus one, so the
        // third code checks row 3. A code that is not in the list gives indexOf -1, which also
        // checks row 0.
        int checked = stored == null || stored.trim().isEmpty() ? 0 : languages.indexOf(stored) + 1;
        new MaterialAlertDialogBuilder(host.requireContext())
                .setTitle(R.string.translation_target_language_title)
                .setSingleChoiceItems(labels.toArray(new CharSequence[0]), checked, (dialog, which) -> {
                    dialog.dismiss();
                    // Undoes the one-row offset: which 1 stores languages[0], and which 0 stores
                    // the empty string that stands for the device language.
                    String value = which == 0 ? "" : (String) languages.get(which - 1);
                    options.preferences.sharedPreferences.edit().putString("translationTargetLanguage", value).apply();
                    // apply() updates the in-memory preferences at once, so the host already reads
                    // the new value here, even though the write to disk happens later.
                    host.onSettingsChanged();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        return true;
    }
}
