package unnamed;

/**
 * Pairs the given connection holder with its own new StateStore.
 */
public final class BookmarkManager {
    public final ConnectionHolder holder;
    public final StateStore store;

    public BookmarkManager(ConnectionHolder connectionHolder) {
        this.holder = connectionHolder;
        this.store = new StateStore();
    }
}
