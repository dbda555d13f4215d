package unnamed;

import android.net.Uri;

/** The open document: where it comes from, what it is called, and where the reader is in it. */
public final class Container {
    public Uri uri;
    public String password;
    /** The password is kept with the document's record once it opens. */
    public boolean savePassword;
    public String fileName;
    /** The document title from its metadata, or null. */
    public String name;
    /** The name shown to the user. */
    public String displayName;
    public String title;
    /** SHA-256 of the file, the key of its bookmarks and saved state; null until known. */
    public String fileHash;
    /** The key of the document's cached content (highlights, previews). */
    public String contentKey;
    public String lastQuery;
    public String sourceId;
    public long id;
    /** -1 while unknown. */
    public int pageCount = -1;
    public int currentPage;
    public int firstVisiblePage;
    public int lastVisiblePage;
    public int position;
    /** Space between pages, in dp. */
    public int spacing;
    public float scale = 1.0f;
    /** The direction pages are laid out in. */
    public ReadingDirection direction = ReadingDirection.LEFT_TO_RIGHT;
    /** The user's reading-direction override, or null. */
    public ReadingDirection readingDirection;

    /** The title when there is one, else the display name, else the file name. */
    public final String getDisplayName() {
        if (this.name != null && !this.name.trim().isEmpty()) {
            return this.name;
        }
        if (this.displayName != null && !this.displayName.isEmpty()) {
            return this.displayName;
        }
        return this.fileName != null ? this.fileName : "";
    }

    public final Uri getContent() {
        return this.uri;
    }
}
