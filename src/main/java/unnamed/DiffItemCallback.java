package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * The item diff of several lists, chosen by kind: 3 home library books (same id), 8 search
 * results (same hit), 9 table of contents rows (same outline path), 10 user notes (same page and
 * note id). Contents are the same when the items are equal.
 */
public final class DiffItemCallback extends DiffUtil.ItemCallback {
    public static final DiffItemCallback NOTE_ITEMS = new DiffItemCallback(10);

    public final int kind;

    public DiffItemCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 3:
                return Objects.equals(((BookItem) oldItem).id, ((BookItem) newItem).id);
            case 8: {
                SearchResultItem a = (SearchResultItem) oldItem;
                SearchResultItem b = (SearchResultItem) newItem;
                return a.result.getOriginalIndex() == b.result.getOriginalIndex();
            }
            case 9:
                return Objects.equals(((TocRow) oldItem).item.path, ((TocRow) newItem).item.path);
            default: {
                SearchKeyItem a = (SearchKeyItem) oldItem;
                SearchKeyItem b = (SearchKeyItem) newItem;
                return a.page == b.page && Objects.equals(a.id, b.id) && (!a.id.isEmpty() || a.index == b.index);
            }
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
