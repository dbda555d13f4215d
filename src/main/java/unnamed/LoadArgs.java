package unnamed;

import android.net.Uri;

/** Which document a load that failed was for, and the drawer that loaded it. */
public final class LoadArgs {
    public final PageDrawer drawer;
    public final long documentId;
    public final Uri uri;

    public LoadArgs(PageDrawer drawer, long documentId, Uri uri) {
        this.drawer = drawer;
        this.documentId = documentId;
        this.uri = uri;
    }
}
