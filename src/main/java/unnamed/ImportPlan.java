package unnamed;

import java.util.List;

/**
 * What an import will do: whether the backup holds history at all, the records and bookmarks to
 * store, the preference writes (null when the backup has no settings) and how many settings were
 * skipped.
 */
public final class ImportPlan {
    public final boolean hasHistory;
    public final List<BackupRecord> records;
    public final List<UserBookmark> bookmarks;
    public final List<PreferenceWrite> preferenceOperations;
    public final int skipped;

    public ImportPlan(boolean hasHistory, List<BackupRecord> records, List<UserBookmark> bookmarks, List<PreferenceWrite> preferenceOperations, int skipped) {
        this.hasHistory = hasHistory;
        this.records = records;
        this.bookmarks = bookmarks;
        this.preferenceOperations = preferenceOperations;
        this.skipped = skipped;
    }
}
