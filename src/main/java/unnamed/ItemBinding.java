package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of the scan progress row (item_home_scan_progress): the row and its label. */
public final class ItemBinding {
    public final LinearLayout root;
    public final TextView label;

    public ItemBinding(LinearLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }
}
