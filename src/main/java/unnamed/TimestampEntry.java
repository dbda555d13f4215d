package unnamed;

/**
 * One bookmark as a backup file holds it; the creation time is text.
 */
public final class TimestampEntry {
    public final int pageIndex;
    public final int sortOrder;
    public final String fileHash;
    public final String label;
    public final String createdAt;

    public TimestampEntry(int pageIndex, int sortOrder, String fileHash, String label, String createdAt) {
        this.pageIndex = pageIndex;
        this.sortOrder = sortOrder;
        this.fileHash = fileHash;
        this.label = label;
        this.createdAt = createdAt;
    }

    /** The backup form of a stored bookmark. */
    public static TimestampEntry of(UserBookmark bookmark) {
        return new TimestampEntry(bookmark.pageIndex, bookmark.sortOrder, bookmark.fileHash, bookmark.label, bookmark.createdAt.toString());
    }
}
