package unnamed;

import android.graphics.RectF;

/**
 * A stored highlight the user selected: its page, the index of its first annotation on the page,
 * its group key (all annotations of one highlight share it), its bounds on screen and in page
 * units, the highlighted text and the note attached to it.
 */
public final class HighlightInfo {
    public final int page;
    public final int annotationIndex;
    /** The group key (the first commit reads it as contents). */
    public final String contents;
    public final RectF screenRect;
    public final RectF rawRect;
    public final String quote;
    public final String note;

    public HighlightInfo(int page, int annotationIndex, String groupKey, RectF screenRect, RectF rawRect, String quote, String note) {
        this.page = page;
        this.annotationIndex = annotationIndex;
        this.contents = groupKey;
        this.screenRect = screenRect;
        this.rawRect = rawRect;
        this.quote = quote;
        this.note = note;
    }
}
