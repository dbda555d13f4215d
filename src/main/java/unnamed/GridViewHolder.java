/*
 * Ties one grid cell's view bindings to the adapter that created it; the item view is the
 * binding's root layout.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of a library grid cell. */
public final class GridViewHolder extends RecyclerView.ViewHolder {
    public final HomeItemAdapter adapter;
    public final GridCellBinding binding;

    public GridViewHolder(HomeItemAdapter adapter, GridCellBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
