package unnamed;

import java.util.List;

/**
 * What an import will do: whether the backup holds history at all, the records to store
 * (effectivePageContent), the bookmarks to store (selectedTags), the preference writes (null when
 * the backup has no settings) and how many settings were skipped (checkpointCount). The field
 * names are the first commit's (BackupManager reads them so).
 */
public final class ImportPlan {
    public final boolean hasHistory;
    /** The PdfRecord rows to store. */
    public final List<BackupRecord> effectivePageContent;
    /** The UserBookmark rows to store. */
    public final List<UserBookmark> selectedTags;
    public final List<PreferenceWrite> preferenceOperations;
    /** How many settings of the backup were skipped. */
    public final int checkpointCount;

    public ImportPlan(boolean hasHistory, List<BackupRecord> records, List<UserBookmark> bookmarks, List<PreferenceWrite> preferenceOperations, int skipped) {
        this.hasHistory = hasHistory;
        this.effectivePageContent = records;
        this.selectedTags = bookmarks;
        this.preferenceOperations = preferenceOperations;
        this.checkpointCount = skipped;
    }
}
