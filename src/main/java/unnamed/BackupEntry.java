/*
 * Turns a stored BackupRecord into the plain form a backup file holds. of copies each column,
 * turns the date, the reading status and the Uri into text, and passes the other values through as
 * they are.
 */
package unnamed;

/**
 * One PDF record as a backup file holds it: the PdfRecord columns, dates and enums as text.
 */
public final class BackupEntry {
    public final String hash;
    public final int pageNumber;
    public final int length;
    public final String fileName;
    public final String password;
    /**
     * Holds the LocalDateTime toString text, in ISO-8601 form without a zone.
     */
    public final String lastOpened;
    /**
     * Holds the name of the ReadingStatus constant.
     */
    public final String reading;
    public final boolean favorite;
    public final String cropMargins;
    public final int cropMarginsVersion;
    /**
     * This is boxed, so a null in the record stays null in the backup; the same holds for the
     * three text mode flags.
     */
    public final Integer autoScrollSpeed;
    public final String readingDirectionOverride;
    public final String detectedReadingDirection;
    public final String documentTitle;
    public final String uri;
    public final Boolean textModeJoinParagraphs;
    public final Boolean textModeDetectHeadings;
    public final Boolean textModeCodeBlocks;
    public final boolean hidden;
    public final String sourceUri;

    /**
     * The parameter order differs from BackupRecord's: uri comes after documentTitle, and hidden
     * comes after the text mode flags, so positional calls must follow this list.
     */
    public BackupEntry(String hash, int pageNumber, int length, String fileName, String password, String lastOpened,
            String reading, boolean favorite, String cropMargins, int cropMarginsVersion, Integer autoScrollSpeed,
            String readingDirectionOverride, String detectedReadingDirection, String documentTitle, String uri,
            Boolean textModeJoinParagraphs, Boolean textModeDetectHeadings, Boolean textModeCodeBlocks,
            boolean hidden, String sourceUri) {
        this.hash = hash;
        this.pageNumber = pageNumber;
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
        this.uri = uri;
        this.textModeJoinParagraphs = textModeJoinParagraphs;
        this.textModeDetectHeadings = textModeDetectHeadings;
        this.textModeCodeBlocks = textModeCodeBlocks;
        this.hidden = hidden;
        this.sourceUri = sourceUri;
    }

    /** The backup form of a stored record. */
    public static BackupEntry of(BackupRecord record) {
        // The record's lastOpened, reading and uri are dereferenced here, so each must be
        // non-null.
        return new BackupEntry(record.hash, record.pageNumber, record.length, record.fileName, record.password,
                record.lastOpened.toString(), record.reading.name(), record.favorite, record.cropMargins,
                record.cropMarginsVersion, record.autoScrollSpeed, record.readingDirectionOverride,
                record.detectedReadingDirection, record.documentTitle, record.uri.toString(),
                record.textModeJoinParagraphs, record.textModeDetectHeadings, record.textModeCodeBlocks,
                record.hidden, record.sourceUri);
    }
}
