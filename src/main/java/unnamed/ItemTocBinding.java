/*
 * Holds the four views of one table of contents row, so a holder can bind the page number, the
 * text and the toggle icon without looking them up again. The constructor only stores the views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of R.layout.table_of_contents_row_item.
 */
public final class ItemTocBinding {
    public final MaterialCardView root;
    public final TextView bookmarkPageNumber;
    public final TextView bookmarkText;
    public final ImageView toggleButton;

    public ItemTocBinding(MaterialCardView root, TextView bookmarkPageNumber, TextView bookmarkText, ImageView toggleButton) {
        this.root = root;
        this.bookmarkPageNumber = bookmarkPageNumber;
        this.bookmarkText = bookmarkText;
        this.toggleButton = toggleButton;
    }
}
