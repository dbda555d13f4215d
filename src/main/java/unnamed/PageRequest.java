package unnamed;

/** A page position to remember for the document with this id (its record hash). */
public final class PageRequest {
    public final String sourceId;
    public final int position;

    public PageRequest(String sourceId, int position) {
        this.sourceId = sourceId;
        this.position = position;
    }
}
