package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of the home screen's hero section (R.layout.item_home_hero_section): the row and
 * the horizontal list of recent books in it. kind is the binding kind the adapter built it with.
 */
public final class PreferenceStore {
    public final int kind;
    public final LinearLayout root;
    public final RecyclerView recyclerView;

    public PreferenceStore(int kind, LinearLayout root, RecyclerView recyclerView) {
        this.kind = kind;
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
