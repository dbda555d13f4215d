/*
 * Inflates the text mode layout, looks up its nine child views by id and throws at once if any is
 * missing, so every field of a built binding is non-null. The caller takes getRoot() as the
 * screen's content and reaches the list and buttons through the fields. The root is cast to
 * ConstraintLayout, so the layout's top element must be one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of the text mode screen (R.layout.activity_text_mode): the root, the content frame
 * with the list of reflowed page text, and the control bar below it (previous page, page
 * navigation, next page, table of contents, typography, close).
 */
public final class TextModeBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout contentView;
    public final RecyclerView recyclerView;
    public final LinearLayout controls;
    public final MaterialButton previousButton;
    public final MaterialButton pagesButton;
    public final MaterialButton nextButton;
    public final MaterialButton contentsButton;
    public final MaterialButton typographyButton;
    public final MaterialButton closeButton;

    public TextModeBinding(ConstraintLayout rootView, FrameLayout contentView, RecyclerView recyclerView, LinearLayout controls,
                           MaterialButton previousButton, MaterialButton pagesButton, MaterialButton nextButton,
                           MaterialButton contentsButton, MaterialButton typographyButton, MaterialButton closeButton) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.controls = controls;
        this.previousButton = previousButton;
        this.pagesButton = pagesButton;
        this.nextButton = nextButton;
        this.contentsButton = contentsButton;
        this.typographyButton = typographyButton;
        this.closeButton = closeButton;
    }

    /**
     * The same view as rootView.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets layout parameters only once
     * the caller adds it to a parent.
     */
    public static TextModeBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_text_mode, null, false);
        // The order here must match the views indices in the constructor call below, index 0
        // contentView through index 8 closeButton. Reordering one list without the other puts a
        // view in the wrong field, or throws ClassCastException when the types differ.
        int[] ids = {R.id.contentView, R.id.recyclerView, R.id.textModeControls, R.id.textModePreviousButton,
                R.id.textModePagesButton, R.id.textModeNextButton, R.id.textModeContentsButton,
                R.id.textModeTypographyButton, R.id.textModeCloseButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            // findViewById returns null when the layout lacks the id; failing here names the view
            // instead of failing later with a bare NullPointerException.
            if (views[i] == null) {
                // getResourceName turns the numeric id into its resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // views[2] is the control bar, a LinearLayout; views[3] to views[8] are its buttons.
        return new TextModeBinding((ConstraintLayout) root, (FrameLayout) views[0], (RecyclerView) views[1], (LinearLayout) views[2],
                (MaterialButton) views[3], (MaterialButton) views[4], (MaterialButton) views[5], (MaterialButton) views[6],
                (MaterialButton) views[7], (MaterialButton) views[8]);
    }
}
