package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** The target languages offered for web translation, as language codes. */
public final class LanguageRegistry {
    public static final List<String> languages = Collections.unmodifiableList(Arrays.asList(
            "af", "ar", "bg", "bn", "ca", "cs", "da", "de", "el", "en", "es", "et", "fa", "fi", "fr", "he",
            "hi", "hr", "hu", "id", "it", "ja", "ko", "lt", "lv", "ms", "nl", "no", "pl", "pt", "ro", "ru",
            "sk", "sl", "sr", "sv", "sw", "ta", "th", "tr", "uk", "ur", "vi", "zh-CN", "zh-TW"));

    /** Orders language codes by their names in the current locale. */
    public static final Comparator<String> byDisplayName = (a, b) -> displayName(a).compareToIgnoreCase(displayName(b));

    private LanguageRegistry() {
    }

    /** The code of the device language, e.g. "de", or "zh-TW" where the region matters. */
    public static String currentLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (language.equals("zh")) {
            String country = locale.getCountry();
            return country.equals("TW") || country.equals("HK") || country.equals("MO") ? "zh-TW" : "zh-CN";
        }
        return language;
    }

    /** The language's name in the current locale, capitalised ("German", "Chinese (Taiwan)"). */
    public static String displayName(String code) {
        Locale locale = Locale.forLanguageTag(code);
        String name = locale.getDisplayName(Locale.getDefault());
        if (name.isEmpty()) {
            return code;
        }
        return name.substring(0, 1).toUpperCase(Locale.getDefault()) + name.substring(1);
    }
}
