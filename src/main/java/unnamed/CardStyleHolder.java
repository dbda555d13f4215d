/*
 * A RecyclerView view holder for a card row that keeps the item binding and the adapter that
 * created it. It reads the card's background colour once, at construction, before any binding can
 * change it.
 */
package unnamed;

import android.content.res.ColorStateList;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardStyleHolder extends RecyclerView.ViewHolder {
    public final ItemTocBinding binding;
    public final TableOfContentsAdapter config;

    /**
     * The card's background colour as it was when the holder was built, read from the root
     * MaterialCardView.
     */
    public final ColorStateList backgroundColor;

    public CardStyleHolder(ItemTocBinding binding, TableOfContentsAdapter config) {
        super(binding.root);
        this.binding = binding;
        this.config = config;

        MaterialCardView card = binding.root;
        ColorStateList bgColor = card.getCardBackgroundColor();
        this.backgroundColor = bgColor;
    }
}
