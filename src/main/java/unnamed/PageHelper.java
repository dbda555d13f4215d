package unnamed;

/**
 * What the page-bitmap cache asks its owner about a page: the tile key of the current layout,
 * whether the page is being rendered right now, and the page's content version (it changes when the
 * page is re-rendered, e.g. after an annotation edit).
 */
public interface PageHelper {
    int pageKey(int page);

    boolean isLoaded(int page);

    /** The same as isLoaded(page). */
    default boolean contains(int page) {
        return isLoaded(page);
    }

    int versionAt(int page);
}
