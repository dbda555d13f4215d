package unnamed;

/**
 * What a backup includes: the settings, the reading history (records and bookmarks), and the
 * text index.
 */
public final class BackupCallback {
    public final boolean includeSettings;
    public final boolean includeHistory;
    public final boolean includeTextIndex;

    public BackupCallback(boolean includeSettings, boolean includeHistory, boolean includeTextIndex) {
        this.includeSettings = includeSettings;
        this.includeHistory = includeHistory;
        this.includeTextIndex = includeTextIndex;
    }
}
