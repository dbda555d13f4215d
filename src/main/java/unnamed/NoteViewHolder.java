/*
 * Holds one note row for SearchAndNoteAdapter, keeping the adapter and the row's bound views; the
 * row's card root is the recycled item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one user note row.
 */
public final class NoteViewHolder extends RecyclerView.ViewHolder {
    public final SearchAndNoteAdapter adapter;
    public final PageCountBinding binding;

    public NoteViewHolder(SearchAndNoteAdapter adapter, PageCountBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
