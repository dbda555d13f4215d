package unnamed;

import java.util.Objects;

/**
 * A page whose reflowed text is loaded; title is that text (styled, e.g. headings).
 */
public final class PageItem extends CollectionItem {
    public final CharSequence title;

    public PageItem(int page, CharSequence title) {
        super(page);
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof PageItem && ((PageItem) o).page == page && Objects.equals(((PageItem) o).title, title));
    }

    @Override
    public int hashCode() {
        return page * 31 + Objects.hashCode(title);
    }
}
