package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import kotlin.Pair;

import java.util.Arrays;
import java.util.List;

/** The holder of the filter chip row: each chip paired with the filter it selects, in row order. */
public final class ChipRowHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter presenter;
    public final List binding;

    public ChipRowHolder(HomeAdapter presenter, ChipRowBinding views) {
        super(views.root);
        this.presenter = presenter;
        this.binding = Arrays.asList(
                new Pair<>(views.allFiles, ListFilter.ALL),
                new Pair<>(views.toRead, ListFilter.TO_READ),
                new Pair<>(views.reading, ListFilter.READING),
                new Pair<>(views.onHold, ListFilter.ON_HOLD),
                new Pair<>(views.completed, ListFilter.COMPLETED),
                new Pair<>(views.abandoned, ListFilter.ABANDONED));
    }
}
