package unnamed;

/** Cover size of the home library grid ("homeGridSize"): the grid gets screen width / columnWidthDp columns. */
public enum GridSize {
    SMALL(100),
    MEDIUM(120),
    LARGE(180);

    public final int columnWidthDp;

    GridSize(int columnWidthDp) {
        this.columnWidthDp = columnWidthDp;
    }
}
