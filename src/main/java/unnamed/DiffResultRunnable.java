package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * One list diff (the work AsyncListDiffer.submitList runs): the old and the new list and the item
 * callback that compares their items. ActionCallback reads it as a DiffUtil callback.
 */
public final class DiffResultRunnable {
    public final List oldList;
    public final List newList;
    public final DiffUtil.ItemCallback differ;

    public DiffResultRunnable(List oldList, List newList, DiffUtil.ItemCallback differ) {
        this.oldList = oldList;
        this.newList = newList;
        this.differ = differ;
    }
}
