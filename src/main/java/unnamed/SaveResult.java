package unnamed;

/** The outcome of saving an annotated document: SaveSuccess or SaveFailure. */
public interface SaveResult {
}
