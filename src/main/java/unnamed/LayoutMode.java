package unnamed;

/** How the home library shows books ("homeLayoutMode"): a cover grid or a list of rows. */
public enum LayoutMode {
    GRID,
    LIST
}
