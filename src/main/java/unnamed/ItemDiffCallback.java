package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * The list diff rules of the home adapters, by kind: 3 compares books (same id = same item), any
 * other kind the home sections (one of each class).
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (this.kind == 3) {
            return ((BookItem) oldItem).id.equals(((BookItem) newItem).id);
        }
        return oldItem.getClass() == newItem.getClass();
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
