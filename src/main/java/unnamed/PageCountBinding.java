package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * The views of one note row (item_note): a colour strip, the date, the location and page pills,
 * the two text lines and the expand arrow.
 */
public final class PageCountBinding {
    public final MaterialCardView root;
    public final View colorStrip;
    public final ImageButton expandArrow;
    public final TextView noteDate;
    public final TextView noteLocationPill;
    public final TextView notePagePill;
    public final TextView primaryText;
    public final TextView secondaryText;

    public PageCountBinding(MaterialCardView root, View colorStrip, ImageButton expandArrow, TextView noteDate,
            TextView noteLocationPill, TextView notePagePill, TextView primaryText, TextView secondaryText) {
        this.root = root;
        this.colorStrip = colorStrip;
        this.expandArrow = expandArrow;
        this.noteDate = noteDate;
        this.noteLocationPill = noteLocationPill;
        this.notePagePill = notePagePill;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
