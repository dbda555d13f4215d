/*
 * Holds the ten views of one library grid cell as final fields, each set once by the constructor,
 * so code that binds a cell reads them directly instead of searching the view tree.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** The views of a library grid cell (item_home_grid_cell). */
public final class GridCellBinding {
    /**
     * The cell's outer layout; GridViewHolder hands it to RecyclerView.ViewHolder as the item
     * view.
     */
    public final LinearLayout root;
    public final ImageView cover;
    public final MaterialCardView coverCard;
    public final TextView lastOpenedLabel;
    public final Button optionsButton;
    public final LinearProgressIndicator progress;
    public final FrameLayout progressBadge;
    public final CircularProgressIndicator progressCircle;
    public final TextView progressPercent;
    public final TextView title;

    /**
     * Stores each argument unchanged in the field of the same name, with no null checks; callers
     * must pass the views in exactly this parameter order.
     */
    public GridCellBinding(LinearLayout root, ImageView cover, MaterialCardView coverCard, TextView lastOpenedLabel,
            Button optionsButton, LinearProgressIndicator progress, FrameLayout progressBadge,
            CircularProgressIndicator progressCircle, TextView progressPercent, TextView title) {
        this.root = root;
        this.cover = cover;
        this.coverCard = coverCard;
        this.lastOpenedLabel = lastOpenedLabel;
        this.optionsButton = optionsButton;
        this.progress = progress;
        this.progressBadge = progressBadge;
        this.progressCircle = progressCircle;
        this.progressPercent = progressPercent;
        this.title = title;
    }
}
