package unnamed;

/** One search hit in the reader's list of hits; priority orders hits as the search found them. */
public final class SortableItem {
    public final int pageNumber;
    public final int originalIndex;
    public final int indexInList;
    public final boolean expanded;
    public final String text;
    public final int inputStart;
    public final int inputEnd;
    public final int priority;

    public SortableItem(int pageNumber, int originalIndex, int indexInList, boolean expanded, String text, int inputStart, int inputEnd) {
        this.pageNumber = pageNumber;
        this.originalIndex = originalIndex;
        this.indexInList = indexInList;
        this.expanded = expanded;
        this.text = text;
        this.inputStart = inputStart;
        this.inputEnd = inputEnd;
        this.priority = originalIndex;
    }
}
