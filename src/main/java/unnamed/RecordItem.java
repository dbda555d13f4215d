package unnamed;

import java.time.LocalDateTime;

/**
 * One PdfAnnotationSaveDestination row: where the annotated copy of a source was last saved.
 */
public final class RecordItem {
    public final String sourceKey;
    public final String destinationUri;
    public final String lastSavedHash;
    public final LocalDateTime lastSavedAt;

    public RecordItem(String sourceKey, String destinationUri, String lastSavedHash, LocalDateTime lastSavedAt) {
        this.sourceKey = sourceKey;
        this.destinationUri = destinationUri;
        this.lastSavedHash = lastSavedHash;
        this.lastSavedAt = lastSavedAt;
    }
}
