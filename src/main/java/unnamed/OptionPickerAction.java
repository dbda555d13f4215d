/*
 * A settings row click opens a picker for the one setting named by kind. current() reads the
 * stored value so the dialog pre-selects it, and labelFor() turns each entry into its shown text.
 * choose() writes the picked entry to shared preferences and then asks the host to rebuild its
 * rows. Kind 0 opens its own dialog with a live preview and stores only on Apply. The custom
 * translation engine goes through a URL dialog instead. The entries must match the kind, because
 * labelFor() and choose() cast them to that kind's type.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.settings.ReadingModePreviewView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A settings row that picks one of a fixed list of options. kind says which setting: 0 reading
 * mode (with an animated preview), 2 translation engine, 3 tap to turn pages, 4 page fit,
 * 5 shared copies, 6 home progress style.
 */
public final class OptionPickerAction implements Preference.OnPreferenceClickListener {
    public final HideDelayOptions options;
    public final List entries;
    public final BackupPresenter host;
    public final int kind;

    public OptionPickerAction(HideDelayOptions options, List entries, BackupPresenter host, int kind) {
        this.options = options;
        this.entries = entries;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Reading mode skips the plain list; in its dialog a radio tap only changes the preview,
        // and choose() runs only on Apply.
        if (kind == 0) {
            showReadingModeDialog();
            return true;
        }
        // Labels follow the order of entries, so the dialog's position which maps straight back to
        // entries.get(which).
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (Object entry : entries) {
            labels.add(labelFor(entry));
        }
        // The pre-selected row is entries.indexOf(current()); a stored value missing from entries
        // gives -1, and then no row is checked. A tap dismisses the dialog and stores the choice
        // at once.
        new MaterialAlertDialogBuilder(host.requireContext())
                .setTitle(preference.getTitle())
                .setSingleChoiceItems(labels.toArray(new CharSequence[0]), entries.indexOf(current()), (dialog, which) -> {
                    dialog.dismiss();
                    choose(entries.get(which));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        return true;
    }

    /** The option stored now. */
    public final Object current() {
        AppPreferences preferences = options.preferences;
        // The default branch serves kind 6 and any other kind not listed here.
        switch (kind) {
            case 0:
                return CursorUtil.readingModeFor(preferences);
            case 2:
                // A missing id falls back to google, both as the read default and when the read
                // still gives null.
                String id = preferences.getString("translationEngine", "google");
                return TranslationEngine.Companion.forId(id != null ? id : "google");
            case 3:
                return preferences.getTapToTurnMode();
            case 4:
                return preferences.getPageFitPolicy();
            case 5:
                return preferences.getSharedCopyMode();
            default:
                return preferences.getHomeProgressStyle();
        }
    }

    public final String labelFor(Object entry) {
        switch (kind) {
            case 0:
                return options.getString(((ReadingModeOption) entry).titleRes);
            case 2:
                TranslationEngine engine = (TranslationEngine) entry;
                String title = options.getString(engine.titleRes);
                // Unstable engines show their title inside the translation_engine_unstable format
                // string.
                return engine.unstable ? host.getString(R.string.translation_engine_unstable, title) : title;
            case 3:
                return options.getString(((TapToTurnMode) entry).titleRes);
            case 4:
                return options.getString(((PageFitPolicy) entry).titleRes);
            case 5:
                return options.getString(((StoragePolicy) entry).titleRes);
            default:
                // Ordinal 0 shows the ring label, and every other ordinal shows the bar label.
                return options.getString(((ProgressStyle) entry).ordinal() == 0 ? R.string.home_progress_style_ring : R.string.home_progress_style_bar);
        }
    }

    /** Stores entry and rebuilds the rows. The custom translation engine first asks for its URL. */
    public final void choose(Object entry) {
        // Nothing is written until editor.apply(), so the early return for the custom engine
        // leaves the stored values unchanged.
        android.content.SharedPreferences.Editor editor = options.preferences.sharedPreferences.edit();
        switch (kind) {
            case 0:
                ReadingModeOption mode = (ReadingModeOption) entry;
                // Both keys are written, and singlePageMode is true only for SINGLE_PAGE; for
                // example, picking SINGLE_PAGE stores readingMode="SINGLE_PAGE" and
                // singlePageMode=true.
                editor.putString("readingMode", mode.name()).putBoolean("singlePageMode", mode == ReadingModeOption.SINGLE_PAGE);
                break;
            case 2:
                // The custom engine is not stored here: the URL dialog stores it and calls
                // onSettingsChanged() itself, but only after its URL passes the check.
                if (entry == TranslationEngine.CUSTOM) {
                    askCustomUrl();
                    return;
                }
                editor.putString("translationEngine", ((TranslationEngine) entry).id);
                break;
            case 3:
                editor.putString("tapToTurnPages", ((Enum) entry).name());
                break;
            case 4:
                editor.putString("pageFitPolicy", ((Enum) entry).name());
                break;
            case 5:
                editor.putString("sharedCopyMode", ((Enum) entry).name());
                break;
            default:
                editor.putString("homeProgressStyle", ((Enum) entry).name());
                break;
        }
        // The host rebuilds the rows only after the edit is applied, so they read the new value.
        editor.apply();
        host.onSettingsChanged();
    }

    /** The custom engine: a URL with %s where the text goes; an empty or %s-less URL is refused. */
    private void askCustomUrl() {
        Context context = host.requireContext();
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        input.setHint(R.string.translation_custom_url_hint);
        // The field starts with the saved custom URL, or empty when none was saved.
        input.setText(options.preferences.getString("translationCustomUrl", ""));
        LinearLayout frame = new LinearLayout(context);
        frame.setPadding(options.dp(24), options.dp(8), options.dp(24), 0);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the field fills the padded frame's
        // width.
        frame.addView(input, new LinearLayout.LayoutParams(-1, -2));
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.translation_engine_custom)
                .setView(frame)
                .setPositiveButton(R.string.apply, (dialog, which) -> {
                    String url = input.getText().toString().trim();
                    // Only the presence of %s is checked; a blank entry is refused too, since it
                    // trims to "". The dialog closes either way, but on refusal nothing is stored.
                    if (!url.contains("%s")) {
                        android.widget.Toast.makeText(context, R.string.translation_custom_url_invalid, android.widget.Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The engine id and its URL are written in one edit, so the custom engine is
                    // never stored without its URL.
                    options.preferences.sharedPreferences.edit()
                            .putString("translationEngine", TranslationEngine.CUSTOM.id)
                            .putString("translationCustomUrl", url)
                            .apply();
                    host.onSettingsChanged();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Reading modes with their descriptions, and a preview of the selected one above them. */
    private void showReadingModeDialog() {
        Context context = host.requireContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(options.dp(24), options.dp(8), options.dp(24), 0);
        ReadingModePreviewView preview = new ReadingModePreviewView(context);
        // For kind 0, current() returns the stored ReadingModeOption; it sets both the first
        // preview and the checked button.
        ReadingModeOption current = (ReadingModeOption) current();
        preview.setMode(current);
        // The preview takes the full width and a fixed height of 180 dp, above the choices.
        content.addView(preview, new LinearLayout.LayoutParams(-1, options.dp(180)));
        RadioGroup group = new RadioGroup(context);
        for (ReadingModeOption option : ReadingModeOption.values()) {
            RadioButton button = new RadioButton(context);
            // Generated ids let group.check() and getCheckedRadioButtonId() tell the buttons
            // apart; the tag carries the option that choose() receives.
            button.setId(View.generateViewId());
            button.setTag(option);
            button.setText(options.getString(option.titleRes) + "\n" + options.getString(option.descriptionRes));
            button.setPadding(0, options.dp(8), 0, options.dp(8));
            group.addView(button, new RadioGroup.LayoutParams(-1, -2));
            if (option == current) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            View checked = radioGroup.findViewById(checkedId);
            // When the selection is cleared the id is -1, findViewById returns null, and the
            // preview stays as it is.
            if (checked != null) {
                preview.setMode((ReadingModeOption) checked.getTag());
            }
        });
        content.addView(group, new LinearLayout.LayoutParams(-1, -2));
        // A scroll view wraps the preview and the described options so they all stay reachable on
        // short screens.
        android.widget.ScrollView scroll = new android.widget.ScrollView(context);
        scroll.addView(content);
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.reading_mode_title)
                .setView(scroll)
                .setPositiveButton(R.string.apply, (dialog, which) -> {
                    // Apply stores the option in the checked button's tag; if no button is
                    // checked, nothing is stored.
                    View checked = group.findViewById(group.getCheckedRadioButtonId());
                    if (checked != null) {
                        choose(checked.getTag());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
