package unnamed;

import java.util.List;

/** The "continue reading" row: the most recent books as a horizontal list of covers. */
public final class HeroItem extends HomeItem {
    public final List<BookItem> books;

    public HeroItem(List<BookItem> books) {
        this.books = books;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof HeroItem && this.books.equals(((HeroItem) other).books));
    }

    @Override
    public final int hashCode() {
        return this.books.hashCode();
    }

    @Override
    public final String toString() {
        return "HeroItem(books=" + this.books.size() + ")";
    }
}
