package unnamed;

/** A labelled row of a ListenerAdapter that hands itself to the listener when tapped (ClickDispatcher2 4). */
public final class ListItemModel {
    public final CharSequence label;
    public final Object value;

    public ListItemModel(CharSequence label, Object value) {
        this.label = label;
        this.value = value;
    }
}
