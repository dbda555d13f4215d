package unnamed;

/**
 * A change for the text mode list: drop the loaded text of page (its row goes back to a
 * placeholder).
 */
public final class RemovePageItem extends CollectionItem {
    public RemovePageItem(int page) {
        super(page);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof RemovePageItem && ((RemovePageItem) o).page == page);
    }

    @Override
    public int hashCode() {
        return -page - 1;
    }
}
