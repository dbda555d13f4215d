package unnamed;

/** An action that waits until the document's annotations are saved. */
public enum PendingSave {
    /** Open another document (a uri). */
    DISPLAY_URI,
    /** Nothing: the save itself was asked for. */
    NONE
}
