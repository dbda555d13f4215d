package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of the empty-state text; binding.context is the root, source the title, extra the message. */
public final class EmptyStateHolder extends RecyclerView.ViewHolder {
    public final ContextHelper binding;

    public EmptyStateHolder(ContextHelper binding) {
        super((View) binding.context);
        this.binding = binding;
    }
}
