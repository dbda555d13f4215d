package unnamed;

/** How the reader got to a place in the document, kept with each navigation-history entry. */
public enum EntryType {
    /** A jump within the navigation history itself. */
    HISTORY,
    LINK,
    GO_TO,
    SEARCH,
    TEXT_MODE,
    TOC,
    BOOKMARK
}
