package unnamed;

/** The row of filter chips (All files, To read, Reading, On hold, Completed, Abandoned). */
public final class ChipRowItem extends HomeItem {
    public static final ChipRowItem instance = new ChipRowItem();

    private ChipRowItem() {
    }

    @Override
    public final String toString() {
        return "ChipRowItem";
    }
}
