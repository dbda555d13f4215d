package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Intent helpers shared by the screens that hand a document on.
 */
public final class IntentExtras {
    private IntentExtras() {
    }

    /**
     * Attaches the document URI as the intent's data with read permission, so the started screen
     * can open a content: URI it was not granted itself.
     */
    public static void putUri(Intent intent, String uri) {
        intent.setData(Uri.parse(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
