package unnamed;

/** A row of ResultAdapter: its label and the value reported when it is tapped. */
public final class ResultItem {
    public final CharSequence label;
    public final Object value;

    public ResultItem(CharSequence label, Object value) {
        this.label = label;
        this.value = value;
    }
}
