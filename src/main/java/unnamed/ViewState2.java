/*
 * Mutable holder for page index, zoom and scroll offset, all starting at zero.
 */
package unnamed;

public final class ViewState2 {
    public int pageIndex;
    public float zoom;
    public int scrollOffset;
}
