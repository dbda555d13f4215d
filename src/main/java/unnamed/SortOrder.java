package unnamed;

/** Order of the home library list ("homeSort"). */
public enum SortOrder {
    NAME,
    LAST_OPENED
}
