/*
 * Holds one stored PDF record's values as immutable fields. BackupEntry.of turns it into the text
 * form a backup file holds, and BackupListAdapter shows its file name and last-opened time.
 */
package unnamed;

import android.net.Uri;

import java.time.LocalDateTime;

/**
 * One PdfRecord row: what the app remembers about a PDF it has opened, keyed by the file's hash.
 */
public final class BackupRecord {
    public final String hash;
    public final int pageNumber;
    public final Uri uri;
    public final int length;
    public final String fileName;
    public final String password;
    /**
     * A local date and time with no zone; the backup stores its toString text.
     */
    public final LocalDateTime lastOpened;
    /**
     * Backups store this by its constant name.
     */
    public final ReadingStatus reading;
    public final boolean favorite;
    public final String cropMargins;
    public final int cropMarginsVersion;
    /**
     * This is boxed, so null is kept apart from any number. The three text mode flags below are
     * likewise Boolean and may be null.
     */
    public final Integer autoScrollSpeed;
    public final String readingDirectionOverride;
    public final String detectedReadingDirection;
    public final String documentTitle;
    public final boolean hidden;
    public final Boolean textModeJoinParagraphs;
    public final Boolean textModeDetectHeadings;
    public final Boolean textModeCodeBlocks;
    public final String sourceUri;

    /**
     * uri is third and hidden comes before the text mode flags, an order unlike BackupEntry's
     * constructor, so positional arguments must follow this list.
     */
    public BackupRecord(String hash, int pageNumber, Uri uri, int length, String fileName, String password,
            LocalDateTime lastOpened, ReadingStatus reading, boolean favorite, String cropMargins,
            int cropMarginsVersion, Integer autoScrollSpeed, String readingDirectionOverride,
            String detectedReadingDirection, String documentTitle, boolean hidden,
            Boolean textModeJoinParagraphs, Boolean textModeDetectHeadings, Boolean textModeCodeBlocks,
            String sourceUri) {
        this.hash = hash;
        this.pageNumber = pageNumber;
        this.uri = uri;
        this.length = length;
        this.fileName = fileName;
        this.password = password;
        this.lastOpened = lastOpened;
        this.reading = reading;
        this.favorite = favorite;
        this.cropMargins = cropMargins;
        this.cropMarginsVersion = cropMarginsVersion;
        this.autoScrollSpeed = autoScrollSpeed;
        this.readingDirectionOverride = readingDirectionOverride;
        this.detectedReadingDirection = detectedReadingDirection;
        this.documentTitle = documentTitle;
        this.hidden = hidden;
        this.textModeJoinParagraphs = textModeJoinParagraphs;
        this.textModeDetectHeadings = textModeDetectHeadings;
        this.textModeCodeBlocks = textModeCodeBlocks;
        this.sourceUri = sourceUri;
    }
}
