/*
 * Holds the permission card's root, action button and message text plus an int kind, all set once
 * in the constructor; PermissionHolder hands root to its view holder base.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** The views of the storage permission card (item_home_permission_card). */
public final class PermissionBinding {
    public final MaterialCardView root;
    public final MaterialButton button;
    public final TextView message;
    public final int kind;

    public PermissionBinding(MaterialCardView root, MaterialButton button, TextView message, int kind) {
        this.root = root;
        this.button = button;
        this.message = message;
        this.kind = kind;
    }
}
