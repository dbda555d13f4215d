/*
 * Immutable value pairing a page index with a path string, with equality, hashing and text all
 * built from both fields.
 */
package unnamed;

public final class TableOfContentsEntry {

    public final int pageIndex;
    public final String path;

    public TableOfContentsEntry(int i, String str) {
        this.pageIndex = i;
        this.path = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TableOfContentsEntry)) {
            return false;
        }
        TableOfContentsEntry tableOfContentsEntry = (TableOfContentsEntry) obj;
        if (this.pageIndex != tableOfContentsEntry.pageIndex) {
            return false;
        }
        return this.path.equals(tableOfContentsEntry.path);
    }

    @Override
    public final int hashCode() {
        // Example: page 2 with path "a" hashes to "a".hashCode() + 62; equal entries share page
        // and path, so their hashes match.
        return this.path.hashCode() + (this.pageIndex * 31);
    }

    @Override
    public final String toString() {
        return "Entry(pageIndex=" + this.pageIndex + ", path=" + this.path + ")";
    }
}
