package unnamed;

import android.content.Intent;

/**
 * Hands the document's uri on to the screen an intent starts (see IntentExtras.putUri).
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    /** The callers' name for IntentExtras.putUri. */
    public static void attachUri(Intent intent, String uri) {
        IntentExtras.putUri(intent, uri);
    }
}
