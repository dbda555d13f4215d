/*
 * Wraps the permission card binding as a RecyclerView row: the card root becomes itemView, and
 * presenter keeps the HomeAdapter that made the holder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of the storage permission card. */
public final class PermissionHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter presenter;
    public final PermissionBinding binding;

    public PermissionHolder(HomeAdapter presenter, PermissionBinding binding) {
        super(binding.root);
        this.presenter = presenter;
        this.binding = binding;
    }
}
