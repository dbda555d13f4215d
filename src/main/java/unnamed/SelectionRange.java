package unnamed;

/**
 * A text selection on one page: the character index where it was started (anchor) and the one
 * it was dragged to (focus). Either may be the larger; start() is the smaller.
 */
public final class SelectionRange {
    public final int page;
    public final int anchor;
    public final int focus;

    public SelectionRange(int page, int anchor, int focus) {
        this.page = page;
        this.anchor = anchor;
        this.focus = focus;
    }

    public final int start() {
        return Math.min(anchor, focus);
    }
}
