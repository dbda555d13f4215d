package unnamed;

/**
 * A page whose text is not loaded (yet or any more); shown as a "loading" row.
 */
public final class PlaceholderItem extends CollectionItem {
    public PlaceholderItem(int page) {
        super(page);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof PlaceholderItem && ((PlaceholderItem) o).page == page);
    }

    @Override
    public int hashCode() {
        return page;
    }
}
