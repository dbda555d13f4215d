package unnamed;

/** An entry sorted by its rank (SortComparator kind 10). */
public final class RankedItem {
    public final int rank;

    public RankedItem(int rank) {
        this.rank = rank;
    }
}
