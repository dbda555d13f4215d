/*
 * RecyclerView holder for a card item: its item view is the binding's primary view cast to
 * MaterialCardView, and it keeps the adapter and the binding for later use.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

public final class CardHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter presenter;
    public final TaggedPair binding;

    public CardHolder(HomeAdapter homeAdapter, TaggedPair taggedPair) {
        super((MaterialCardView) taggedPair.primary);
        this.presenter = homeAdapter;
        this.binding = taggedPair;
    }
}
