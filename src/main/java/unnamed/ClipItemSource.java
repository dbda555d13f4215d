/*
 * Exposes a clip item's description, two URIs and extra data, plus a way to dismiss it.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipItemSource {
    void dismiss();

    ClipDescription getDescription();

    Uri getUri();

    Uri getContentUri();

    Object getExtra();
}
