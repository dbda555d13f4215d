package unnamed;

import java.util.List;

/** Hears a running document search (Repository): the matches so far and whether it is done. */
public interface PageCallback {
    /**
     * totalMatches matches found so far in pagesSearched of the document's pages; matches lists
     * them (SortableItem); finished is true once every page was searched.
     */
    void onSearchProgress(int totalMatches, int pagesSearched, List matches, boolean finished);
}
