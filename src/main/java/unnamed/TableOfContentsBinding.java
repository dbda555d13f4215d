package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the table of contents screen: the loading bar, the message shown when the document has
 * no outline, and the outline list.
 */
public final class TableOfContentsBinding {
    public final View root;
    public final ProgressBar progressBar;
    public final TextView messageView;
    public final RecyclerView recyclerView;

    public TableOfContentsBinding(View root, ProgressBar progressBar, TextView messageView, RecyclerView recyclerView) {
        this.root = root;
        this.progressBar = progressBar;
        this.messageView = messageView;
        this.recyclerView = recyclerView;
    }
}
