/*
 * A value record of a highlight recolouring, kept as a PdfAction whose page is reported through
 * getPage; equality and hashing cover all three fields, so two entries with the same page, group
 * and colour compare equal.
 */
package unnamed;

/**
 * Journal entry for a highlight given a new colour: the page and group key of the highlight, and
 * the colour.
 */
public final class HighlightCreatedEvent extends PdfAction {
    public final int page;
    public final String group;
    public final int color;

    public HighlightCreatedEvent(int page, String group, int color) {
        this.page = page;
        this.group = group;
        this.color = color;
    }

    @Override
    public final int getPage() {
        return this.page;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HighlightCreatedEvent)) {
            return false;
        }
        HighlightCreatedEvent other = (HighlightCreatedEvent) obj;
        // group must be non-null here and in hashCode, which call its methods directly.
        return this.page == other.page && this.group.equals(other.group) && this.color == other.color;
    }

    @Override
    public final int hashCode() {
        // Example: page 2, a group hash of 10 and colour 5 give (62 + 10) * 31 + 5 = 2237.
        return (((this.page * 31) + this.group.hashCode()) * 31) + this.color;
    }

    @Override
    public final String toString() {
        return "Recolor(page=" + this.page + ", group=" + this.group + ", color=" + this.color + ")";
    }
}
