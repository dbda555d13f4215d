package unnamed;

/** Which home tab a book list belongs to; it picks the badges a row shows. */
public enum LibraryMode {
    LIBRARY,
    RECENT,
    FOLDERS
}
