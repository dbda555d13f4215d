package unnamed;

import android.content.SharedPreferences;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The colours offered for highlights. The user picks which of them the highlight colour row shows
 * (at most six), stored by name under "highlightColors".
 */
public enum HighlightColor {
    YELLOW(0xFFFFE066, R.string.highlight_color_yellow),
    GREEN(0xFF9BE08E, R.string.highlight_color_green),
    BLUE(0xFF8EC5FF, R.string.highlight_color_blue),
    PINK(0xFFFFA3C4, R.string.highlight_color_pink),
    ORANGE(0xFFFFBC70, R.string.highlight_color_orange),
    PURPLE(0xFFC9A6FF, R.string.highlight_color_purple),
    RED(0xFFFF8A80, R.string.highlight_color_red),
    TEAL(0xFF80DEEA, R.string.highlight_color_teal);

    public static final String PREF_KEY = "highlightColors";
    public static final List<HighlightColor> highlightColors = Collections.unmodifiableList(Arrays.asList(values()));
    /** Names of the colours shown when the user has not chosen. */
    public static final Set<String> defaultColors = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
            YELLOW.name(), GREEN.name(), BLUE.name(), PINK.name())));
    /** Names of the enabled colours, as last loaded or saved. */
    public static final Set<String> enabledColors = new LinkedHashSet<>(defaultColors);

    public final int argb;
    public final int nameRes;

    HighlightColor(int argb, int nameRes) {
        this.argb = argb;
        this.nameRes = nameRes;
    }

    /** Reloads enabledColors from the preferences; unknown names (from other versions) are dropped. */
    public static void load(SharedPreferences preferences) {
        Set<String> stored;
        try {
            stored = preferences.getStringSet(PREF_KEY, defaultColors);
        } catch (ClassCastException e) {
            stored = defaultColors;
        }
        synchronized (enabledColors) {
            enabledColors.clear();
            for (HighlightColor color : values()) {
                if (stored != null && stored.contains(color.name())) {
                    enabledColors.add(color.name());
                }
            }
            if (enabledColors.isEmpty()) {
                enabledColors.addAll(defaultColors);
            }
        }
    }

    /** Stores the chosen colour names and makes them the enabled set. */
    public static void save(SharedPreferences preferences, Set<String> names) {
        synchronized (enabledColors) {
            enabledColors.clear();
            enabledColors.addAll(names);
        }
        preferences.edit().putStringSet(PREF_KEY, new LinkedHashSet<>(names)).apply();
    }

    /** The ARGB values of the enabled colours in declaration order, for the highlight colour row. */
    public static List<Integer> enabledArgb(SharedPreferences preferences) {
        load(preferences);
        ArrayList<Integer> colors = new ArrayList<>();
        for (HighlightColor color : values()) {
            if (enabledColors.contains(color.name())) {
                colors.add(color.argb);
            }
        }
        return colors;
    }
}
