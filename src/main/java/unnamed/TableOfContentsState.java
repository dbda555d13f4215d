package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * What the table of contents screen looked like when it closed: the expanded outline paths, the
 * list position (first visible row and its offset) and the filter query (null when none). It
 * travels in intent extras, so the screen reopens as it was left.
 */
public final class TableOfContentsState {
    public static final String EXPANDED_PATHS_KEY = "tableOfContentsExpandedPathsKey";
    public static final String SCROLL_POSITION_KEY = "tableOfContentsScrollPositionKey";
    public static final String SCROLL_OFFSET_KEY = "tableOfContentsScrollOffsetKey";
    public static final String QUERY_KEY = "tableOfContentsQueryKey";

    public final List<String> expandedPaths;
    public final int scrollPosition;
    public final int scrollOffset;
    public final String query;

    public TableOfContentsState(List<String> expandedPaths, int scrollPosition, int scrollOffset, String query) {
        this.expandedPaths = expandedPaths;
        this.scrollPosition = scrollPosition;
        this.scrollOffset = scrollOffset;
        this.query = query;
    }

    public void writeTo(Intent intent) {
        intent.putStringArrayListExtra(EXPANDED_PATHS_KEY, new ArrayList<>(expandedPaths));
        intent.putExtra(SCROLL_POSITION_KEY, scrollPosition);
        intent.putExtra(SCROLL_OFFSET_KEY, scrollOffset);
        intent.putExtra(QUERY_KEY, query);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TableOfContentsState)) return false;
        TableOfContentsState s = (TableOfContentsState) o;
        return scrollPosition == s.scrollPosition && scrollOffset == s.scrollOffset
                && expandedPaths.equals(s.expandedPaths) && Objects.equals(query, s.query);
    }

    @Override
    public int hashCode() {
        return Objects.hash(expandedPaths, scrollPosition, scrollOffset, query);
    }
}
