package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;

/**
 * View binding of the text mode screen (R.layout.activity_text_mode): the root, the content frame
 * and the list of reflowed page text inside it.
 */
public final class TextModeBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout contentView;
    public final RecyclerView recyclerView;

    public TextModeBinding(ConstraintLayout rootView, FrameLayout contentView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static TextModeBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_text_mode, null, false);
        int id = R.id.contentView;
        FrameLayout contentView = root.findViewById(id);
        if (contentView != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = root.findViewById(id);
            if (recyclerView != null) {
                return new TextModeBinding((ConstraintLayout) root, contentView, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
