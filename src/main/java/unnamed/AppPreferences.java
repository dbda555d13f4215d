package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Typed access to the app's settings, kept in the default SharedPreferences. A value stored under a
 * key with another type is removed and the default is returned.
 */
public final class AppPreferences {
    /** The type of each setting that a backup may restore ("boolean", "int", "long", "float", "string", "stringSet"). */
    public static final Map<String, String> keyTypes;
    /** For settings that hold one of a fixed set of names, the names allowed on restore. */
    public static final Map<String, Set<String>> allowedValues;
    /** The fullscreen side-panel buttons shown when the user has not chosen any: the eight fixed ones. */
    public static final Set<String> defaultOverlayActions;

    static {
        HashMap<String, String> types = new HashMap<>();
        for (String key : new String[]{"homeBadgeStatus", "homeBadgeProgress", "homeBadgePages", "homeBadgeLastOpened",
                "homeBadgeFileSize", "homeFolderFlat", "singlePageMode", "onlySendSilentReports", "fullScreenInfoShowTime",
                "fullScreenInfoShowReadingPercentage", "fullScreenInfoShowPdfName", "fullScreenInfoShowPageNumber",
                "showScrollHandlePageCount", "secondBarEnabled", "searchIgnoreAccents", "historyEnabled", "autoBackupEnabled",
                "alwaysHideMargins", "dictionaryDefineWords", "pdfDarkTheme"}) {
            types.put(key, "boolean");
        }
        for (String key : new String[]{"hideDelay", "homeListTitleLines", "homeGridTitleLines", "autoBackupHour", "autoBackupMinute"}) {
            types.put(key, "int");
        }
        for (String key : new String[]{"partSize", "maxZoom"}) {
            types.put(key, "float");
        }
        for (String key : new String[]{"themeMode", "listFilter", "homeSort", "homeGridSize", "homeLayoutMode", "homeProgressStyle",
                "homeTitleEllipsize", "tapToTurnPages", "scanMode", "primaryButtonAction", "secondaryButtonAction",
                "fullScreenOverlayActionOrder", "translationMode", "translationEngine", "translationTargetLanguage",
                "translationCustomUrl", "pageFitPolicy", "sharedCopyMode"}) {
            types.put(key, "string");
        }
        for (String key : new String[]{"fullScreenOverlayActions", "scanRoots", "highlightColors", "shortcutBarActions"}) {
            types.put(key, "stringSet");
        }
        keyTypes = Collections.unmodifiableMap(types);

        HashMap<String, Set<String>> allowed = new HashMap<>();
        allowed.put("themeMode", new LinkedHashSet<>(Arrays.asList("system", "light", "dark")));
        allowed.put("listFilter", namesOf(ListFilter.values()));
        allowed.put("homeSort", namesOf(SortOrder.values()));
        allowed.put("homeGridSize", namesOf(GridSize.values()));
        allowed.put("homeLayoutMode", namesOf(LayoutMode.values()));
        allowed.put("homeProgressStyle", namesOf(ProgressStyle.values()));
        allowed.put("homeTitleEllipsize", namesOf(EllipsizeMode.values()));
        allowed.put("tapToTurnPages", namesOf(TapToTurnMode.values()));
        allowed.put("scanMode", namesOf(ScanMode.values()));
        allowed.put("pageFitPolicy", namesOf(PageFitPolicy.values()));
        allowed.put("sharedCopyMode", namesOf(StoragePolicy.values()));
        allowedValues = Collections.unmodifiableMap(allowed);

        LinkedHashSet<String> overlay = new LinkedHashSet<>();
        for (ToolbarButton button : ToolbarButton.values()) {
            if (!button.dynamic) {
                overlay.add(button.id);
            }
        }
        defaultOverlayActions = Collections.unmodifiableSet(overlay);
    }

    public final SharedPreferences sharedPreferences;
    /** The same SharedPreferences under the names other callers use. */
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    /**
     * True for the reader's night-mode parts (forPages): their theme mode is the PDF pages' one,
     * "dark" or "light" as "pdfDarkTheme" says, not the app's.
     */
    public final boolean pages;

    public AppPreferences(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }

    public AppPreferences(SharedPreferences sharedPreferences) {
        this(sharedPreferences, false);
    }

    private AppPreferences(SharedPreferences sharedPreferences, boolean pages) {
        this.sharedPreferences = sharedPreferences;
        this.preferences = sharedPreferences;
        this.prefs = sharedPreferences;
        this.pages = pages;
    }

    /** The same settings, whose theme mode is the one of the PDF pages (the reader's night mode). */
    public static AppPreferences forPages(AppPreferences preferences) {
        return new AppPreferences(preferences.sharedPreferences, true);
    }

    private static Set<String> namesOf(Enum<?>[] values) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (Enum<?> value : values) {
            names.add(value.name());
        }
        return names;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        try {
            return this.sharedPreferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            this.sharedPreferences.edit().remove(key).apply();
            return defaultValue;
        }
    }

    /** Note the order: the default comes first. */
    public final int getInt(int defaultValue, String key) {
        try {
            return this.sharedPreferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            this.sharedPreferences.edit().remove(key).apply();
            return defaultValue;
        }
    }

    public final long getLong(String key, long defaultValue) {
        try {
            return this.sharedPreferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            this.sharedPreferences.edit().remove(key).apply();
            return defaultValue;
        }
    }

    public final String getString(String key, String defaultValue) {
        try {
            return this.sharedPreferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            this.sharedPreferences.edit().remove(key).apply();
            return defaultValue;
        }
    }

    public final Set<String> getStringSet(String key, Set<String> defaultValue) {
        try {
            return this.sharedPreferences.getStringSet(key, defaultValue);
        } catch (ClassCastException e) {
            this.sharedPreferences.edit().remove(key).apply();
            return defaultValue;
        }
    }

    /** The stored enum constant of key, or defaultValue when unset or not a constant of that enum (then removed). */
    private <E extends Enum<E>> E getEnum(String key, E defaultValue) {
        String name = getString(key, defaultValue.name());
        if (name == null) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(defaultValue.getDeclaringClass(), name);
        } catch (IllegalArgumentException e) {
            this.sharedPreferences.edit().remove(key).apply();
            return defaultValue;
        }
    }

    /** "system", "light" or "dark"; for the pages (forPages) "dark" while "pdfDarkTheme" is on, else "light". */
    public final String getThemeMode() {
        if (this.pages) {
            return getPdfDarkTheme() ? "dark" : "light";
        }
        String mode = getString("themeMode", "system");
        return mode == null ? "system" : mode;
    }

    /** The same as getThemeMode(). */
    public final String themeMode() {
        return getThemeMode();
    }

    public final void setThemeMode(String mode) {
        if (this.pages) {
            this.sharedPreferences.edit().putBoolean("pdfDarkTheme", "dark".equals(mode)).apply();
            return;
        }
        this.sharedPreferences.edit().putString("themeMode", mode).apply();
    }

    /** True when the app theme is set to dark (not following the system). */
    public final boolean getAppDarkTheme() {
        return getThemeMode().equals("dark");
    }

    /** True when PDF pages are drawn dark (inverted). */
    public final boolean getPdfDarkTheme() {
        return getBoolean("pdfDarkTheme", false);
    }

    /** How a page is fitted to the screen ("pageFitPolicy"). */
    public final PageFitPolicy getPageFitPolicy() {
        return getEnum("pageFitPolicy", PageFitPolicy.WIDTH);
    }

    /** Whether a shared document is copied into app storage before it opens ("sharedCopyMode"). */
    public final StoragePolicy getSharedCopyMode() {
        return getEnum("sharedCopyMode", StoragePolicy.ASK);
    }

    /** The action of the reader's secondary toolbar button ("secondaryButtonAction"). */
    public final String readSetting() {
        String action = getString("secondaryButtonAction", "none");
        return action == null ? "none" : action;
    }

    /** When the last automatic backup ran (epoch ms), 0 if never; the auto-backup banner is acknowledged per run. */
    public final long getLastBackupTime() {
        return getLong("autoBackupLastRun", 0L);
    }

    /** The auto-backup run the error banner belongs to: the same as getLastBackupTime(). */
    public final long getCurrentRun() {
        return getLastBackupTime();
    }

    public final SortOrder getHomeSort() {
        return getEnum("homeSort", SortOrder.LAST_OPENED);
    }

    public final GridSize getHomeGridSize() {
        return getEnum("homeGridSize", GridSize.MEDIUM);
    }

    /** The same as getHomeGridSize(). */
    public final GridSize getGridSize() {
        return getHomeGridSize();
    }

    public final LayoutMode getLayoutMode() {
        return getEnum("homeLayoutMode", LayoutMode.GRID);
    }

    public final void setLayoutMode(LayoutMode mode) {
        this.sharedPreferences.edit().putString("homeLayoutMode", mode.name()).apply();
    }

    public final ProgressStyle getHomeProgressStyle() {
        return getEnum("homeProgressStyle", ProgressStyle.RING);
    }

    public final EllipsizeMode getTitleEllipsis() {
        return getEnum("homeTitleEllipsize", EllipsizeMode.END);
    }

    public final TapToTurnMode getTapToTurnMode() {
        return getEnum("tapToTurnPages", TapToTurnMode.OFF);
    }

    public final void setHomeGridTitleLines(int lines) {
        this.sharedPreferences.edit().putInt("homeGridTitleLines", lines).apply();
    }

    public final void setHomeListTitleLines(int lines) {
        this.sharedPreferences.edit().putInt("homeListTitleLines", lines).apply();
    }

    public final ScanMode getScanMode() {
        return getEnum("scanMode", ScanMode.NOT_CONFIGURED);
    }

    public final void setScanMode(ScanMode mode) {
        this.sharedPreferences.edit().putString("scanMode", mode.name()).apply();
    }

    /** The folders chosen on the scan locations screen (absolute paths, sorted). */
    public final List<String> getRoots() {
        ArrayList<String> roots = new ArrayList<>(getStringSet("scanRoots", Collections.<String>emptySet()));
        Collections.sort(roots);
        return roots;
    }

    public final void setRoots(Set<String> roots) {
        this.sharedPreferences.edit().putStringSet("scanRoots", new LinkedHashSet<>(roots)).apply();
    }

    /**
     * The ids of all fullscreen side-panel buttons in the user's order. Ids missing from the saved
     * order (new buttons) follow in their declaration order.
     */
    public final ArrayList<String> overlayActionOrder() {
        ArrayList<String> order = new ArrayList<>();
        String saved = getString("fullScreenOverlayActionOrder", null);
        if (saved != null) {
            for (String id : saved.split(",")) {
                if (!id.isEmpty() && ToolbarButton.Companion.fromId(id) != null && !order.contains(id)) {
                    order.add(id);
                }
            }
        }
        for (ToolbarButton button : ToolbarButton.values()) {
            if (!order.contains(button.id)) {
                order.add(button.id);
            }
        }
        return order;
    }
}
