/*
 * A home list item compared by value. Two instances with the same title and message resources are
 * equal, so a rebuilt empty state compares equal to the one already shown.
 */
package unnamed;

/** The text shown when a list has no books: title and message string resources. */
public final class EmptyStateItem extends HomeItem {
    public final int title;
    public final int message;

    public EmptyStateItem(int title, int message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmptyStateItem)) {
            return false;
        }
        EmptyStateItem item = (EmptyStateItem) other;
        return this.title == item.title && this.message == item.message;
    }

    @Override
    public final int hashCode() {
        // Matches equals. For example, title 2 and message 5 give 2 * 31 + 5 = 67.
        return this.title * 31 + this.message;
    }

    @Override
    public final String toString() {
        return "EmptyStateItem(title=" + this.title + ", message=" + this.message + ")";
    }
}
