package unnamed;

/**
 * One row of the navigation history screen: the stack it is in and its index there.
 */
public final class NavigationEntry {
    public final StackKind stack;
    public final int index;

    public NavigationEntry(StackKind stack, int index) {
        this.stack = stack;
        this.index = index;
    }
}
