package unnamed;

import java.util.List;

/**
 * The content of one backup file. A list is null when the file does not hold that part at all.
 */
public final class BackupData {
    public final int schemaVersion;
    public final Long appVersionCode;
    public final String exportedAt;
    public final List<ItemWrapper> preferences;
    public final List<BackupEntry> records;
    public final List<TimestampEntry> timestamps;

    public BackupData(int schemaVersion, Long appVersionCode, String exportedAt, List<ItemWrapper> preferences, List<BackupEntry> records, List<TimestampEntry> timestamps) {
        this.schemaVersion = schemaVersion;
        this.appVersionCode = appVersionCode;
        this.exportedAt = exportedAt;
        this.preferences = preferences;
        this.records = records;
        this.timestamps = timestamps;
    }
}
