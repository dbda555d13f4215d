/*
 * Holds the views of the filter chip row in final fields set once by the constructor;
 * ChipRowHolder reads them to pair each chip with its filter.
 */
package unnamed;

import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;

/** The views of the filter chip row (item_home_chip_row). */
public final class ChipRowBinding {
    /**
     * The row's container, which ChipRowHolder passes on as its item view.
     */
    public final LinearLayout root;
    public final Chip abandoned;
    public final Chip allFiles;
    public final Chip completed;
    public final Chip onHold;
    public final Chip reading;
    public final Chip toRead;

    public ChipRowBinding(LinearLayout root, Chip abandoned, Chip allFiles, Chip completed, Chip onHold, Chip reading, Chip toRead) {
        this.root = root;
        this.abandoned = abandoned;
        this.allFiles = allFiles;
        this.completed = completed;
        this.onHold = onHold;
        this.reading = reading;
        this.toRead = toRead;
    }
}
