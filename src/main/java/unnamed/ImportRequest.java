package unnamed;

import android.net.Uri;

/**
 * A document that may be copied into the app's storage before it is read, so it stays readable:
 * the copy-consent prompt asks about it.
 */
public final class ImportRequest {
    /** Tells one prompt from the next. */
    public final String id;
    public final Uri uri;
    public final String name;
    /** The file size in bytes, or null when unknown. */
    public final Long size;
    /** Whether the app's storage has room for the copy. */
    public final boolean hasSpace;

    public ImportRequest(String id, Uri uri, String name, Long size, boolean hasSpace) {
        this.id = id;
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.hasSpace = hasSpace;
    }
}
