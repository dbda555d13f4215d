package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Hands the document's uri on to the screen an intent starts: as the intent's data, with read
 * access granted, so that screen can open a content uri that was granted to this one.
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    public static void attachUri(Intent intent, String uri) {
        intent.setData(Uri.parse(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
