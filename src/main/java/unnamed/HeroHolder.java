package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of the "continue reading" row: its horizontal list and the HeroAdapter behind it.
 * position is the HomeAdapter.spanCount last applied; a different one forces a full rebind.
 */
public final class HeroHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter source;
    public final HeroAdapter binding;
    public final RecyclerView recyclerView;
    public int position;

    public HeroHolder(HomeAdapter source, PreferenceStore views) {
        super(views.root);
        this.source = source;
        this.recyclerView = views.recyclerView;
        this.binding = new HeroAdapter(source.scope, source.repository, source.lifecycleScope);
        this.position = source.spanCount;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(views.root.getContext(), RecyclerView.HORIZONTAL, false));
        this.recyclerView.setAdapter(this.binding);
    }
}
