package unnamed;

/** The "scanning" row with the number of PDFs found so far. */
public final class ScanProgressItem extends HomeItem {
    public final int count;

    public ScanProgressItem(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof ScanProgressItem && this.count == ((ScanProgressItem) other).count);
    }

    @Override
    public final int hashCode() {
        return this.count;
    }

    @Override
    public final String toString() {
        return "ScanProgressItem(count=" + this.count + ")";
    }
}
