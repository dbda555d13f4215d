package unnamed;

/** What opening a document with a password gave: pages, an empty document, or nothing readable. */
public enum Outcome {
    READABLE,
    EMPTY,
    NO_RESULT
}
