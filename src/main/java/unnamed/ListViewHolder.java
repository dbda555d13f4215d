/*
 * Keeps a list row's binding together with its adapter; the row view handed to RecyclerView is the
 * binding's root card.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of a library list row. */
public final class ListViewHolder extends RecyclerView.ViewHolder {
    public final HomeItemAdapter adapter;
    public final ListRowBinding binding;

    public ListViewHolder(HomeItemAdapter adapter, ListRowBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
