package unnamed;

/** One row of the highlight colours list: the colour name and whether it is selected. */
public final class ListItem {
    public final String key;
    public boolean selected;

    public ListItem(String key, boolean selected) {
        this.key = key;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "ListItem(key=" + key + ", selected=" + selected + ")";
    }
}
