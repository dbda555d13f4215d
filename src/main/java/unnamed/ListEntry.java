package unnamed;

/** A labelled row of a ListenerAdapter shown with a second line (ClickDispatcher2 9). */
public final class ListEntry {
    public final CharSequence label;
    public final CharSequence detail;
    public final Object value;

    public ListEntry(CharSequence label, CharSequence detail, Object value) {
        this.label = label;
        this.detail = detail;
        this.value = value;
    }
}
