package unnamed;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The web translators offered in "translate with web translator" mode ("translationEngine").
 * urlTemplate takes the target language and the URL-encoded text; CUSTOM uses the user's URL
 * ("translationCustomUrl") with %s for the text. unstable marks sites known to change often.
 */
public enum TranslationEngine {
    GOOGLE("google", R.string.translation_engine_google, false, "https://translate.google.com/?sl=auto&tl=%1$s&text=%2$s&op=translate"),
    BING("bing", R.string.translation_engine_bing, false, "https://www.bing.com/translator?from=auto-detect&to=%1$s&text=%2$s"),
    DEEPL("deepl", R.string.translation_engine_deepl, true, "https://www.deepl.com/translator#auto/%1$s/%2$s"),
    CUSTOM("custom", R.string.translation_engine_custom, false, null);

    public static final EngineLookup Companion = new EngineLookup();
    public static final List<TranslationEngine> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final String id;
    public final int titleRes;
    public final boolean unstable;
    public final String urlTemplate;

    TranslationEngine(String id, int titleRes, boolean unstable, String urlTemplate) {
        this.id = id;
        this.titleRes = titleRes;
        this.unstable = unstable;
        this.urlTemplate = urlTemplate;
    }
}
