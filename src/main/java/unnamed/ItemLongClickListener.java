package unnamed;

import android.view.View;

/**
 * Long press on a library book (variant 0 grid cell, 1 list row): adds it to or removes it from
 * the multi-selection, starting the selection action mode.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final HomeItemAdapter adapter;
    public final BookItem book;
    public final int variant;

    public ItemLongClickListener(HomeItemAdapter adapter, BookItem book, int variant) {
        this.adapter = adapter;
        this.book = book;
        this.variant = variant;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.activity.selectionController.toggle(this.book);
        return true;
    }
}
