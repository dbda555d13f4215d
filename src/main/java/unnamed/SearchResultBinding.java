/*
 * Holds the views of one search result row so they are reached without looking each one up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of R.layout.search_result_item.
 */
public final class SearchResultBinding {
    /**
     * SearchResultViewHolder passes this card to its super constructor, so it becomes the row's
     * itemView.
     */
    public final MaterialCardView root;
    public final TextView resultPageNumber;
    public final TextView resultText;
    public final ImageView showMoreButton;

    public SearchResultBinding(MaterialCardView root, TextView resultPageNumber, TextView resultText, ImageView showMoreButton) {
        this.root = root;
        this.resultPageNumber = resultPageNumber;
        this.resultText = resultText;
        this.showMoreButton = showMoreButton;
    }
}
