/*
 * Defines each settings page as a title resource plus a read-only list of row builders. The order
 * of the constructor arguments is the order the rows are kept in.
 */
package unnamed;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * The settings pages and the rows on each, in order. Each row is a (HideDelayOptions, group) ->
 * Preference builder (PreferenceFactory / PreferenceBuilder kinds). SettingsActivity opens a page
 * by name through the "settingsPageExtra" extra (e.g. "BACKUP").
 */
public enum SettingsPage {
    APPEARANCE(R.string.settings_page_appearance,
            new PreferenceFactory(27), new PreferenceFactory(25), new PreferenceFactory(6)),
    /**
     * READING mixes factory rows with three switch rows, each built by HideDelayOptions.switchRow
     * from a preference key, a title string and a summary string.
     */
    READING(R.string.settings_page_reading,
            new PreferenceFactory(14), new PreferenceFactory(15), new PreferenceFactory(16), new PreferenceFactory(18),
            new PreferenceFactory(29), new PreferenceBuilder(0), new PreferenceFactory(26), new PreferenceFactory(19),
            HideDelayOptions.switchRow("searchIgnoreAccents", R.string.search_ignore_accents_title, R.string.search_ignore_accents_summary),
            HideDelayOptions.switchRow("alwaysHideMargins", R.string.always_hide_margins_title, R.string.always_hide_margins_summary),
            HideDelayOptions.switchRow("showScrollHandlePageCount", R.string.scroll_handle_page_count_title, R.string.scroll_handle_page_count_summary)),
    LIBRARY(R.string.settings_page_library,
            new PreferenceFactory(17), new PreferenceFactory(28), new PreferenceBuilder(1), new PreferenceBuilder(2),
            new PreferenceBuilder(3)),
    TRANSLATION(R.string.settings_page_translation,
            new PreferenceFactory(9), new PreferenceFactory(10), new PreferenceFactory(11), new PreferenceFactory(12),
            new PreferenceFactory(13)),
    BACKUP(R.string.settings_page_backup,
            new PreferenceBuilder(4), new PreferenceBuilder(7), new PreferenceFactory(7), new PreferenceBuilder(5),
            new PreferenceBuilder(6), new PreferenceFactory(8)),
    DATA(R.string.settings_page_data,
            new PreferenceFactory(20), new PreferenceFactory(21), new PreferenceFactory(22), new PreferenceFactory(23),
            new PreferenceFactory(24));

    public final int titleRes;
    /**
     * Each builder takes two Object arguments and returns an Object. This loose typing lets
     * PreferenceFactory, PreferenceBuilder and the switch rows share one list.
     */
    public final List<Function2<Object, Object, Object>> rows;

    @SafeVarargs
    SettingsPage(int titleRes, Function2<Object, Object, Object>... rows) {
        this.titleRes = titleRes;
        // Arrays.asList wraps the varargs array, and unmodifiableList blocks changes through rows;
        // a page with no rows gets an empty list.
        this.rows = Collections.unmodifiableList(Arrays.asList(rows));
    }
}
