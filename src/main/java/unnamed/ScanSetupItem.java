package unnamed;

/** The card that asks the user where to look for PDFs (shown while the scan mode is not chosen). */
public final class ScanSetupItem extends HomeItem {
    public static final ScanSetupItem instance = new ScanSetupItem();

    private ScanSetupItem() {
    }

    @Override
    public final String toString() {
        return "ScanSetupItem";
    }
}
