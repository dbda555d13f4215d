/*
 * Holds two fixed, unmodifiable lists for the about and features screens, built once when the
 * class loads. items gives one AppInfo per bundled library: name, version label, licence and link.
 * Each features entry gives a topic, a title string, an icon and its paragraph string ids. An
 * entry ends either with a button label plus an action from openSettings, or with null, null, 16.
 * The screens that show these lists read them; this class neither draws nor changes them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** What the about and app features screens list. */
public final class AboutItems {
    /** The open-source libraries in the app and their licences. */
    public static final List<AppInfo> items = Collections.unmodifiableList(Arrays.asList(
            new AppInfo("AndroidX (AppCompat, Core, Fragment, Preference, RecyclerView, Room, WorkManager)", "Jetpack",
                    "Apache License 2.0", "https://developer.android.com/jetpack/androidx"),
            new AppInfo("Material Components for Android", "1.13.0", "Apache License 2.0", "https://github.com/material-components/material-components-android"),
            new AppInfo("Kotlin standard library", "2.1.21", "Apache License 2.0", "https://kotlinlang.org"),
            new AppInfo("kotlinx.coroutines", "1.10.2", "Apache License 2.0", "https://github.com/Kotlin/kotlinx.coroutines"),
            new AppInfo("ACRA", "5.11.4", "Apache License 2.0", "https://www.acra.ch"),
            new AppInfo("Gson", "2.13.1", "Apache License 2.0", "https://github.com/google/gson"),
            new AppInfo("Apache PDFBox", "3", "Apache License 2.0", "https://pdfbox.apache.org")));

    /** A row button that opens the settings page name. */
    private static Function2<Object, Object, Object> openSettings(String page) {
        // The first argument is cast to Context, so callers must pass a Context there. The second
        // argument is ignored. Unit is returned because the Kotlin Function2 contract expects a
        // value.
        return (context, topic) -> {
            ((Context) context).startActivity(new Intent((Context) context, SettingsActivity.class).putExtra("settingsPageExtra", page));
            return Unit.INSTANCE;
        };
    }

    /** One ItemSpec per FeatureTopic: title, icon, paragraphs, and an optional settings shortcut. */
    public static final List<ItemSpec> features = Collections.unmodifiableList(Arrays.asList(
            new ItemSpec(FeatureTopic.LIBRARY, R.string.feature_library_title, android.R.drawable.ic_menu_agenda,
                    Arrays.asList(R.string.feature_library_text_1, R.string.feature_library_text_2), R.string.feature_open_settings, openSettings("LIBRARY")),
            new ItemSpec(FeatureTopic.READING, R.string.feature_reading_title, android.R.drawable.ic_menu_view,
                    Arrays.asList(R.string.feature_reading_text_1, R.string.feature_reading_text_2), R.string.feature_open_settings, openSettings("READING")),
            new ItemSpec(FeatureTopic.FULLSCREEN, R.string.feature_fullscreen_title, android.R.drawable.ic_menu_crop,
                    Arrays.asList(R.string.feature_fullscreen_text_1), R.string.feature_open_settings, openSettings("READING")),
            new ItemSpec(FeatureTopic.SEARCH, R.string.feature_search_title, android.R.drawable.ic_menu_search,
                    Arrays.asList(R.string.feature_search_text_1), null, null, 16),
            new ItemSpec(FeatureTopic.TEXT_MODE, R.string.feature_text_mode_title, android.R.drawable.ic_menu_sort_alphabetically,
                    Arrays.asList(R.string.feature_text_mode_text_1), null, null, 16),
            new ItemSpec(FeatureTopic.ANNOTATIONS, R.string.feature_annotations_title, android.R.drawable.ic_menu_edit,
                    Arrays.asList(R.string.feature_annotations_text_1, R.string.feature_annotations_text_2), R.string.feature_open_settings, openSettings("APPEARANCE")),
            new ItemSpec(FeatureTopic.BOOKMARKS, R.string.feature_bookmarks_title, android.R.drawable.ic_menu_myplaces,
                    Arrays.asList(R.string.feature_bookmarks_text_1), null, null, 16),
            new ItemSpec(FeatureTopic.TRANSLATION, R.string.feature_translation_title, android.R.drawable.ic_menu_info_details,
                    Arrays.asList(R.string.feature_translation_text_1), R.string.feature_open_settings, openSettings("TRANSLATION")),
            new ItemSpec(FeatureTopic.BACKUP, R.string.feature_backup_title, android.R.drawable.ic_menu_save,
                    Arrays.asList(R.string.feature_backup_text_1), R.string.feature_open_settings, openSettings("BACKUP"))));

    /**
     * Only a holder of static lists, so it cannot be instantiated.
     */
    private AboutItems() {
    }
}
