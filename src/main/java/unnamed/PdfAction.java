package unnamed;

/**
 * One entry of the annotation journal: an edit made to a page of the open document (a highlight
 * added, deleted or recoloured, a form field changed). The reader applies, saves and undoes edits
 * through this type.
 */
public abstract class PdfAction {

    public abstract int getPage();

    /**
     * The key under which this edit is folded into the reader's per-page hash index: the page
     * number as text, so edits on one page change that page's entry only.
     */
    public String getCalledFrom() {
        return String.valueOf(getPage());
    }
}
