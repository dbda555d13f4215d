package unnamed;

/** Which part of the reader's navigation history an entry is in. */
public enum StackKind {
    BACK,
    CURRENT,
    FORWARD
}
