package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view prefetch task as SortComparator kind 14 orders them (the shape of RecyclerView's
 * GapWorker task): the list, whether it is needed now, the scroll speed and the distance.
 */
public final class ViewHolderInfo {
    public final RecyclerView recyclerView;
    public final boolean immediate;
    public final int speed;
    public final int distance;

    public ViewHolderInfo(RecyclerView recyclerView, boolean immediate, int speed, int distance) {
        this.recyclerView = recyclerView;
        this.immediate = immediate;
        this.speed = speed;
        this.distance = distance;
    }
}
