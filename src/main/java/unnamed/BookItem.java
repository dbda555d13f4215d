package unnamed;

import android.net.Uri;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Locale;
import java.util.Objects;

/**
 * One book in the home lists: either a PdfRecord the app has opened (fromLibrary) or a PDF file the
 * device scan found. id identifies it in the selection: the record's hash, or the file's path.
 */
public final class BookItem {
    public final String id;
    public final String title;
    public final Uri uri;
    /** The file path when the book is a local file, else null. */
    public final String path;
    /** The key of the cover in the thumbnail cache. */
    public final String coverKey;
    /** What the cover is rendered from. */
    public final Uri source;
    public final int currentPage;
    /** Pages of the document, 0 when unknown. */
    public final int pageCount;
    /** File size in bytes, 0 when unknown. */
    public final long fileSize;
    /** When the book was last opened (epoch ms), 0 if never. */
    public final long lastOpened;
    /** The sort key of "last opened" order: lastOpened for opened books, the file time otherwise. */
    public final long timestamp;
    public final ReadingStatus status;
    public final boolean favorite;
    public final boolean hidden;
    public final boolean fromLibrary;
    public final boolean available;

    public BookItem(String id, String title, Uri uri, String path, String coverKey, Uri source, int currentPage,
            int pageCount, long fileSize, long lastOpened, long timestamp, ReadingStatus status, boolean favorite,
            boolean hidden, boolean fromLibrary, boolean available) {
        this.id = id;
        this.title = title;
        this.uri = uri;
        this.path = path;
        this.coverKey = coverKey;
        this.source = source;
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        this.fileSize = fileSize;
        this.lastOpened = lastOpened;
        this.timestamp = timestamp;
        this.status = status;
        this.favorite = favorite;
        this.hidden = hidden;
        this.fromLibrary = fromLibrary;
        this.available = available;
    }

    /** The book of a library record. A file:// record whose file is gone is unavailable. */
    public static BookItem fromRecord(BackupRecord record) {
        String path = "file".equals(record.uri.getScheme()) ? record.uri.getPath() : null;
        long opened = epochMillis(record.lastOpened);
        long size = path != null ? new File(path).length() : 0L;
        boolean available = path == null || new File(path).exists();
        String title = record.documentTitle != null && !record.documentTitle.trim().isEmpty()
                ? record.documentTitle.trim() : titleOf(record.fileName);
        return new BookItem(record.hash, title, record.uri, path, record.hash, record.uri, record.pageNumber,
                Math.max(record.length, 0), size, opened, opened, record.reading, record.favorite, record.hidden, true,
                available);
    }

    /** The book of a PDF file the scan found and that has no library record. */
    public static BookItem fromFile(FileItem file) {
        Uri uri = Uri.fromFile(new File(file.path));
        String key = file.fingerprint != null ? file.fingerprint : file.path;
        return new BookItem(file.path, titleOf(new File(file.path).getName()), uri, file.path, key, uri, 0, file.pages,
                file.size, 0L, file.modified, ReadingStatus.UNSET, false, false, false, true);
    }

    /** A file name without its ".pdf" extension. */
    public static String titleOf(String fileName) {
        if (fileName == null) {
            return "";
        }
        return fileName.toLowerCase(Locale.ROOT).endsWith(".pdf") ? fileName.substring(0, fileName.length() - 4) : fileName;
    }

    private static long epochMillis(LocalDateTime time) {
        // Room stores "never opened" as LocalDateTime.MIN.
        if (time == null || time.getYear() < 1971) {
            return 0L;
        }
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public final boolean isAvailable() {
        return this.available;
    }

    public final boolean wasOpened() {
        return this.lastOpened > 0L;
    }

    /** The share of pages read, 0 to 100; 0 when the page count is unknown or the book was never read. */
    public final int progressPercent() {
        if (this.pageCount <= 0 || (!wasOpened() && this.currentPage <= 0)) {
            return 0;
        }
        int percent = (int) ((this.currentPage + 1) * 100L / this.pageCount);
        return Math.max(0, Math.min(100, percent));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BookItem)) {
            return false;
        }
        BookItem book = (BookItem) other;
        return this.currentPage == book.currentPage && this.pageCount == book.pageCount && this.fileSize == book.fileSize
                && this.lastOpened == book.lastOpened && this.timestamp == book.timestamp && this.favorite == book.favorite
                && this.hidden == book.hidden && this.fromLibrary == book.fromLibrary && this.available == book.available
                && this.id.equals(book.id) && this.title.equals(book.title) && Objects.equals(this.uri, book.uri)
                && Objects.equals(this.path, book.path) && Objects.equals(this.coverKey, book.coverKey)
                && Objects.equals(this.source, book.source) && this.status == book.status;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.id, this.title, this.uri, this.path, this.currentPage, this.pageCount, this.lastOpened,
                this.status, this.favorite, this.hidden);
    }

    @Override
    public final String toString() {
        return "BookItem(id=" + this.id + ", title=" + this.title + ", uri=" + this.uri + ", status=" + this.status + ")";
    }
}
