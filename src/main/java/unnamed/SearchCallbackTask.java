package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Tells a PageCallback, on the thread it runs on, how far a running search is. */
public final class SearchCallbackTask implements Runnable {
    public final int totalMatches;
    public final PageCallback callback;
    public final int totalSize;
    public final List matches;
    public final boolean finished;

    public SearchCallbackTask(int totalMatches, PageCallback callback, int totalSize, List matches, boolean finished) {
        this.totalMatches = totalMatches;
        this.callback = callback;
        this.totalSize = totalSize;
        // A copy, so later matches of the search do not change what this report says.
        this.matches = new ArrayList(matches);
        this.finished = finished;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onSearchProgress(this.totalMatches, this.totalSize, this.matches, this.finished);
        }
    }
}
