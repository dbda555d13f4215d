package unnamed;

/**
 * The text-selection listener the reader registers on its PDF view: it leads back to the reader
 * (the PdfViewHolder) whose annotation controller shows the selection menu.
 */
public final class ViewRef {
    public final Object owner;

    public ViewRef(Object owner) {
        this.owner = owner;
    }
}
