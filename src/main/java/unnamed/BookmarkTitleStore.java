package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the outline (table of contents) title a page belongs to: the title of the last entry, in
 * page order, that starts at or before the page. DEFAULT knows no outline and has no title for
 * any page.
 */
public final class BookmarkTitleStore {
    public static final BookmarkTitleStore DEFAULT = new BookmarkTitleStore(new ArrayList());

    /** Every outline entry with a target page, sorted by page (stable, so tree order breaks ties). */
    private final ArrayList<NestedBookmark> entries = new ArrayList<>();

    public BookmarkTitleStore(List outline) {
        ArrayList all = new ArrayList();
        for (Object item : outline) {
            com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity.collectEntries((NestedBookmark) item, all);
        }
        for (Object o : all) {
            NestedBookmark entry = (NestedBookmark) o;
            if (entry.pageIdx >= 0 && entry.title != null) {
                entries.add(entry);
            }
        }
        entries.sort((a, b) -> Long.compare(a.pageIdx, b.pageIdx));
    }

    /**
     * The title for the 0-based page, or null when no entry starts at or before it.
     */
    public String titleOf(int page) {
        String title = null;
        for (NestedBookmark entry : entries) {
            if (entry.pageIdx > page) {
                break;
            }
            title = entry.title;
        }
        return title;
    }
}
