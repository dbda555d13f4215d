package unnamed;

import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * The "translate with" row: translate selected text with an installed app ("apps") or a web
 * translator ("web"). modes are (stored value, label) pairs.
 */
public final class TranslationModePicker implements Preference.OnPreferenceClickListener {
    public final HideDelayOptions options;
    public final Iterable modes;
    public final BackupPresenter host;

    public TranslationModePicker(HideDelayOptions options, Iterable modes, BackupPresenter host) {
        this.options = options;
        this.modes = modes;
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String stored = options.preferences.getString("translationMode", "apps");
        ArrayList<String> values = new ArrayList<>();
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (Object mode : modes) {
            Pair pair = (Pair) mode;
            values.add((String) pair.getFirst());
            labels.add(options.getString(((Number) pair.getSecond()).intValue()));
        }
        new MaterialAlertDialogBuilder(host.requireContext())
                .setTitle(R.string.translate_with_title)
                .setSingleChoiceItems(labels.toArray(new CharSequence[0]), values.indexOf(stored != null ? stored : "apps"), (dialog, which) -> {
                    dialog.dismiss();
                    options.preferences.sharedPreferences.edit().putString("translationMode", values.get(which)).apply();
                    // The engine and language rows are enabled only in web mode.
                    host.onSettingsChanged();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        return true;
    }
}
