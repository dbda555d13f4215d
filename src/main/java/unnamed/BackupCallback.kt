package unnamed

/**
 * What a backup includes: the settings, the reading history (records and bookmarks), and the
 * text index.
 */
class BackupCallback(
    @JvmField val includeSettings: Boolean,
    @JvmField val includeHistory: Boolean,
    @JvmField val includeTextIndex: Boolean,
)
