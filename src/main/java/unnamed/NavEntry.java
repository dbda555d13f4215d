package unnamed;

/** A place the reader was at: the page, the position in the document (0 to 1), and how it left it. */
public final class NavEntry {
    public final EntryType type;
    public final int page;
    public final float positionOffset;

    public NavEntry(EntryType type, int page, float positionOffset) {
        this.type = type;
        this.page = page;
        this.positionOffset = positionOffset;
    }

    @Override
    public String toString() {
        return "NavEntry(type=" + this.type + ", page=" + this.page + ", positionOffset=" + this.positionOffset + ")";
    }
}
