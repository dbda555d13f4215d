/*
 * Inflates the links screen layout without a parent and looks up its list, message text and
 * loading indicator once. The activity can then set the root as its content and reach these views
 * through the fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;

/** View binding of the links screen (R.layout.activity_links). */
public final class LinksBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final TextView messageText;
    public final ProgressBar loadingView;

    private LinksBinding(ConstraintLayout root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.linksRecyclerView);
        this.messageText = root.findViewById(R.id.linksMessage);
        this.loadingView = root.findViewById(R.id.linksLoading);
    }

    public static LinksBinding inflate(LayoutInflater inflater) {
        // With a null root and attachToRoot false, inflate returns the layout's own top view,
        // which the cast expects to be a ConstraintLayout.
        return new LinksBinding((ConstraintLayout) inflater.inflate(R.layout.activity_links, null, false));
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
