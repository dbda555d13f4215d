package unnamed;

import android.net.Uri;

/** A document the reader now shows: its page count, margins, name, id, uri, and whether it was reopened. */
public final class LoadResult {
    public final int pageCount;
    public final PageSize margins;
    public final String name;
    public final long documentId;
    public final Uri uri;
    public final boolean reopened;

    public LoadResult(int pageCount, PageSize margins, String name, long documentId, Uri uri, boolean reopened) {
        this.pageCount = pageCount;
        this.margins = margins;
        this.name = name;
        this.documentId = documentId;
        this.uri = uri;
        this.reopened = reopened;
    }

    @Override
    public String toString() {
        return "LoadResult(pageCount=" + this.pageCount + ", margins=" + this.margins + ", name=" + this.name + ", documentId=" + this.documentId + ", uri=" + this.uri + ", reopened=" + this.reopened + ")";
    }
}
