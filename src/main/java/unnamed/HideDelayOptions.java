package unnamed;

import android.content.DialogInterface;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * What the settings row builders (PreferenceFactory, PreferenceBuilder) share: the fragment the
 * rows go into, the settings, and helpers for summaries and the common row shapes. group is the
 * name of the settings page a row belongs to; it is non-null only in search results, where it
 * heads the summary so the user sees where the row lives.
 */
public final class HideDelayOptions {
    /** The fullscreen controls auto-hide delays offered, in milliseconds. */
    public static final List<Integer> HIDE_DELAYS = Collections.unmodifiableList(Arrays.asList(1000, 2000, 3000, 5000, 8000, 10000));
    public static final int MIN_TITLE_LINES = 1;
    public static final int MAX_TITLE_LINES = 5;
    public static final int DEFAULT_TITLE_LINES = 2;

    public final BackupPresenter host;
    /** The same fragment as host (the row builders read it under both names). */
    public final BackupPresenter presenter;
    public final AppPreferences preferences;
    /** The same settings as preferences (the row builders read them under both names). */
    public final AppPreferences settings;
    public final List<Integer> delays = HIDE_DELAYS;

    public HideDelayOptions(BackupPresenter host, AppPreferences preferences) {
        this.host = host;
        this.presenter = host;
        this.preferences = preferences;
        this.settings = preferences;
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    /** summary headed by the page name in search results; null only when both are null. */
    public static String summaryFor(String group, String summary) {
        if (group == null) {
            return summary;
        }
        if (summary == null) {
            return group;
        }
        return group + "\n" + summary;
    }

    public final int dp(int value) {
        return Math.round(value * host.getResources().getDisplayMetrics().density);
    }

    /**
     * A row for a small whole number (title lines) chosen with a seek bar dialog; the setter
     * receives the chosen value and the summary shows it.
     */
    public final Preference seekRow(int titleRes, int current, Function1 setter, String key, String group) {
        Preference preference = new Preference(host.getContext(), null);
        preference.setTitle(getString(titleRes));
        preference.setKey(key);
        preference.setSummary(summaryFor(group, titleLinesText(current)));
        preference.setIconSpaceReserved(false);
        preference.setOnPreferenceClickListener(new SeekBarDialogListener(this, titleRes, current, DEFAULT_TITLE_LINES,
                MIN_TITLE_LINES, MAX_TITLE_LINES, setter, preference, group, R.plurals.title_lines));
        return preference;
    }

    /** seekRow under the name PreferenceBuilder calls it by. */
    public final Preference createListPreference(int titleRes, int current, Function1 setter, String key, String group) {
        return seekRow(titleRes, current, setter, key, group);
    }

    /** A row that runs action (a confirm dialog of the data page) with the fragment when tapped. */
    public final Preference actionRow(int titleRes, int summaryRes, ActionDispatcher action, String key, String group) {
        Preference preference = new Preference(host.getContext(), null);
        preference.setTitle(getString(titleRes));
        preference.setKey(key);
        preference.setSummary(summaryFor(group, getString(summaryRes)));
        preference.setIconSpaceReserved(false);
        preference.setOnPreferenceClickListener(clicked -> {
            action.invoke(host);
            return true;
        });
        return preference;
    }

    /**
     * A settings page row: a switch for the boolean setting key, off until set, built as the other
     * switch rows are (PreferenceFactory 13, PreferenceBuilder 5).
     */
    public static Function2<Object, Object, Object> switchRow(String key, int titleRes, int summaryRes) {
        return (options, group) -> {
            HideDelayOptions row = (HideDelayOptions) options;
            SwitchPreferenceCompat preference = new SwitchPreferenceCompat(row.host.getContext(), null);
            preference.setTitle(row.getString(titleRes));
            preference.setKey(key);
            preference.setDefaultValue(Boolean.FALSE);
            preference.setSummary(summaryFor((String) group, row.getString(summaryRes)));
            preference.setIconSpaceReserved(false);
            return preference;
        };
    }

    /** After a seek bar dialog applied value: the row's summary shows it with the plural pluralsRes. */
    public final void applyValue(Preference preference, String group, int pluralsRes, float value) {
        int count = Math.round(value);
        preference.setSummary(summaryFor(group, host.getResources().getQuantityString(pluralsRes, count, count)));
    }

    private String titleLinesText(int lines) {
        return host.getResources().getQuantityString(R.plurals.title_lines, lines, lines);
    }

    /**
     * A single-choice dialog: picking an item hands its position to onSelect, then runs onSave
     * (which refreshes the rows) and closes the dialog.
     */
    public final void showChoiceDialog(String title, List<String> items, int checkedIndex, OptionCallback onSave, Function1 onSelect) {
        new MaterialAlertDialogBuilder(host.requireContext())
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new CharSequence[0]), checkedIndex, (DialogInterface dialog, int which) -> {
                    onSelect.invoke(which);
                    onSave.invoke();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
