package unnamed;

/** An entry sorted by its order (SortComparator kind 6). */
public final class OrderedItem {
    public final int order;

    public OrderedItem(int order) {
        this.order = order;
    }
}
