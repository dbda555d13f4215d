package unnamed;

/**
 * One visible row of the table of contents: the outline item, whether it has children (shows the
 * expand toggle) and whether it is expanded.
 */
public final class TocRow {
    public final NestedBookmark item;
    public final boolean hasChildren;
    public final boolean expanded;

    public TocRow(NestedBookmark item, boolean hasChildren, boolean expanded) {
        this.item = item;
        this.hasChildren = hasChildren;
        this.expanded = expanded;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TocRow)) return false;
        TocRow row = (TocRow) other;
        return hasChildren == row.hasChildren && expanded == row.expanded && item.equals(row.item);
    }

    @Override
    public int hashCode() {
        return (item.hashCode() * 31 + Boolean.hashCode(hasChildren)) * 31 + Boolean.hashCode(expanded);
    }

    @Override
    public String toString() {
        return "TocRow(item=" + item + ", hasChildren=" + hasChildren + ", expanded=" + expanded + ")";
    }
}
