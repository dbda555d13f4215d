package unnamed;

import android.net.Uri;

/**
 * What the reader does once a document it asked for is shown: the drawer that loaded it, the
 * position to restore, which document it was (id and uri), whether the open is recorded, its
 * name, its page margins and whether it was opened again in place.
 */
public final class LoadPayload {
    public final PageDrawer drawer;
    public final RenderCallback callback;
    public final long documentId;
    public final Uri uri;
    public final boolean saveState;
    public final String name;
    public final PageSize margins;
    public final boolean reopened;

    public LoadPayload(PageDrawer drawer, RenderCallback callback, long documentId, Uri uri, boolean saveState, String name, PageSize margins, boolean reopened) {
        this.drawer = drawer;
        this.callback = callback;
        this.documentId = documentId;
        this.uri = uri;
        this.saveState = saveState;
        this.name = name;
        this.margins = margins;
        this.reopened = reopened;
    }
}
