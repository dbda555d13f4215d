/*
 * Holds thirty-four strings in public final fields, each set once from the constructor parameter
 * at the same position and never changed afterwards. Callers read the names straight from the
 * fields, since the class has no getters or other methods. Separate instances can carry different
 * strings, one per backup layout.
 */
package unnamed;

/**
 * The JSON key names of one backup layout: the top-level members, then the members of a setting,
 * of a PDF record and of a bookmark.
 */
public final class SchemaKeys {
    /**
     * The fields are declared in the same order as the constructor parameters. Adding a key means
     * a field here, a parameter at the matching position, an assignment in the constructor and an
     * extra argument at every call of the constructor.
     */
    public final String appVersionCode;
    public final String exportedAt;
    public final String settings;
    public final String pdfRecords;
    public final String userBookmarks;
    public final String key;
    public final String type;
    public final String value;
    public final String values;
    /**
     * hash and, further down, fileHash are distinct fields filled from distinct parameters, so
     * each layout supplies both names, even when they are the same string.
     */
    public final String hash;
    public final String pageNumber;
    public final String length;
    public final String fileName;
    public final String password;
    public final String lastOpened;
    public final String reading;
    public final String favorite;
    public final String cropMargins;
    public final String cropMarginsVersion;
    public final String autoScrollSpeed;
    public final String readingDirectionOverride;
    public final String detectedReadingDirection;
    public final String documentTitle;
    public final String uri;
    public final String textModeJoinParagraphs;
    public final String textModeDetectHeadings;
    public final String textModeCodeBlocks;
    public final String hidden;
    public final String sourceUri;
    public final String fileHash;
    public final String pageIndex;
    public final String label;
    public final String createdAt;
    public final String sortOrder;

    /**
     * Every parameter is a String and is matched only by position. Swapping two arguments still
     * compiles, but the wrong key name ends up in each of the two fields.
     */
    public SchemaKeys(String appVersionCode, String exportedAt, String settings, String pdfRecords, String userBookmarks, String key, String type, String value, String values, String hash, String pageNumber, String length, String fileName, String password, String lastOpened, String reading, String favorite, String cropMargins, String cropMarginsVersion, String autoScrollSpeed, String readingDirectionOverride, String detectedReadingDirection, String documentTitle, String uri, String textModeJoinParagraphs, String textModeDetectHeadings, String textModeCodeBlocks, String hidden, String sourceUri, String fileHash, String pageIndex, String label, String createdAt, String sortOrder) {
        // No argument is checked. A null, empty or duplicated name is stored exactly as given.
        this.appVersionCode = appVersionCode;
        this.exportedAt = exportedAt;
        this.settings = settings;
        this.pdfRecords = pdfRecords;
        this.userBookmarks = userBookmarks;
        this.key = key;
        this.type = type;
        this.value = value;
        this.values = values;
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
        this.fileHash = fileHash;
        this.pageIndex = pageIndex;
        this.label = label;
        this.createdAt = createdAt;
        this.sortOrder = sortOrder;
    }
}
