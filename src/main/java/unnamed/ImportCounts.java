package unnamed;

/**
 * What an import did: settings written, history records restored and not restored, settings
 * skipped.
 */
public final class ImportCounts {
    public final int settingsCount;
    public final int historyCount;
    public final int historyFailed;
    public final int skippedCount;

    public ImportCounts(int settingsCount, int historyCount, int historyFailed, int skippedCount) {
        this.settingsCount = settingsCount;
        this.historyCount = historyCount;
        this.historyFailed = historyFailed;
        this.skippedCount = skippedCount;
    }
}
