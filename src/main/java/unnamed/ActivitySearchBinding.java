/*
 * Holds the root and three views of the search results layout exactly as passed to its
 * constructor; it looks nothing up itself, so the caller must supply every view.
 */
package unnamed;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of R.layout.activity_search.
 */
public final class ActivitySearchBinding {
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final ProgressBar searchProgressBar;
    public final RecyclerView recyclerView;

    public ActivitySearchBinding(ConstraintLayout root, ProgressBar progressBar, ProgressBar searchProgressBar, RecyclerView recyclerView) {
        this.root = root;
        this.progressBar = progressBar;
        this.searchProgressBar = searchProgressBar;
        this.recyclerView = recyclerView;
    }
}
