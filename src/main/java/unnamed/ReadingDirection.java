package unnamed;

/**
 * The direction in which a document's pages are read.
 */
public enum ReadingDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT
}
