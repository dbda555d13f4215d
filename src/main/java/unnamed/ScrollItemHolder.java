package unnamed;

/** One row of a multi-select list dialog (HorizontalScrollAdapter): its label and the value it stands for. */
public final class ScrollItemHolder {
    public final String label;
    public final Object value;

    public ScrollItemHolder(String label, Object value) {
        this.label = label;
        this.value = value;
    }
}
