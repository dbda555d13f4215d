/*
 * Holds the views of one library list row for ListViewHolder to bind: the cover image, the inner
 * card, the badge chip group, the options button and the title.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

/** The views of a library list row (item_home_list_row); the root card is also the clickable card. */
public final class ListRowBinding {
    public final MaterialCardView root;
    public final ImageView cover;
    public final MaterialCardView card;
    public final ChipGroup metaBadges;
    public final Button optionsButton;
    public final TextView title;

    /**
     * Takes views the caller has already found and does no lookups itself, so they must all come
     * from the same inflated row.
     */
    public ListRowBinding(MaterialCardView root, ImageView cover, MaterialCardView card, ChipGroup metaBadges,
            Button optionsButton, TextView title) {
        this.root = root;
        this.cover = cover;
        this.card = card;
        this.metaBadges = metaBadges;
        this.optionsButton = optionsButton;
        this.title = title;
    }
}
