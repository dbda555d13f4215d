package unnamed;

/** The choice made so far in a single-choice dialog (DialogClickListener 6 stores it). */
public final class ModeHolder {
    public int selectedIndex;

    public ModeHolder(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
