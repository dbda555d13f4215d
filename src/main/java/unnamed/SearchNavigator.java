package unnamed;

import java.util.HashMap;

/**
 * Remembers, per document, where the search screen was left: the list position (first visible
 * row and its offset), the query, the filter text and the accent setting. Reopening the search
 * screen for the same document restores it. Kept for the life of the process.
 */
public final class SearchNavigator {
    public static final SearchNavigator INSTANCE = new SearchNavigator();

    /**
     * The state saved for one document.
     */
    public static final class SavedSearch {
        public final int index;
        public final int offset;
        public final String query;
        public final String filter;
        public final boolean ignoreAccents;

        public SavedSearch(int index, int offset, String query, String filter, boolean ignoreAccents) {
            this.index = index;
            this.offset = offset;
            this.query = query;
            this.filter = filter;
            this.ignoreAccents = ignoreAccents;
        }
    }

    private final HashMap<String, SavedSearch> saved = new HashMap<>();

    private SearchNavigator() {
    }

    /**
     * Saves the state of the document fileName; a null fileName saves nothing.
     */
    public synchronized void navigate(int index, int offset, String fileName, String query, String filter, boolean ignoreAccents) {
        if (fileName == null) {
            return;
        }
        saved.put(fileName, new SavedSearch(index, offset, query, filter, ignoreAccents));
    }

    /**
     * The saved state of the document, or null.
     */
    public synchronized SavedSearch get(String fileName) {
        return fileName == null ? null : saved.get(fileName);
    }
}
