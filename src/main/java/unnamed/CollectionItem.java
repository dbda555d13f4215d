package unnamed;

/**
 * One row of the text mode list (one row per page), or a change to apply to the list.
 */
public abstract class CollectionItem {
    public final int page;

    protected CollectionItem(int page) {
        this.page = page;
    }
}
