package unnamed;

/**
 * Whether the reader can go back and forward in its page navigation history (the back and
 * forward buttons follow it).
 */
public final class NavigationState {
    public final boolean canGoBack;
    public final boolean canGoForward;

    public NavigationState(boolean canGoBack, boolean canGoForward) {
        this.canGoBack = canGoBack;
        this.canGoForward = canGoForward;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavigationState)) {
            return false;
        }
        NavigationState state = (NavigationState) other;
        return canGoBack == state.canGoBack && canGoForward == state.canGoForward;
    }

    @Override
    public int hashCode() {
        return (canGoBack ? 1 : 0) * 31 + (canGoForward ? 1 : 0);
    }

    @Override
    public String toString() {
        return "NavigationState(canGoBack=" + canGoBack + ", canGoForward=" + canGoForward + ")";
    }
}
