package unnamed;

/**
 * The home library filter (stored by name in the "listFilter" preference). HomeListPresenter
 * switches on the ordinals, so the order is fixed.
 */
public enum ListFilter {
    RECENT,
    ALL,
    FAVORITE,
    TO_READ,
    READING,
    ON_HOLD,
    COMPLETED,
    ABANDONED
}
