package unnamed;

/**
 * Journal entry for the note of a highlight set, changed or (note null) removed: the page and
 * group key of the highlight, and the note.
 */
public final class HighlightNoteEvent extends PdfAction {
    public final int page;
    public final String group;
    public final String note;

    public HighlightNoteEvent(int page, String group, String note) {
        this.page = page;
        this.group = group;
        this.note = note;
    }

    @Override
    public final int getPage() {
        return this.page;
    }
}
