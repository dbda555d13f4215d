package unnamed;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;

/**
 * Runs on the main thread once the search screen's document text is loaded (kind 15): restores
 * what the screen showed last time for this document (query, filter text and list position) or
 * takes the query the caller passed, hides the loading bar and has the menu rebuilt, which puts
 * the query into the search field and so starts the search.
 */
public final class ErrorCallback implements Runnable {
    public final SearchActivity activity;
    public final Object extra;
    public final int kind;

    public ErrorCallback(SearchActivity activity, Object extra, int kind) {
        this.activity = activity;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        SearchActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        // The document key of the saved state: its hash when the caller knows it, else its URI.
        String key = a.getIntent().getStringExtra("fileHash");
        if (key == null) {
            key = a.getIntent().getStringExtra("filePathKey");
        }
        a.fileName = key;
        SearchNavigator.SavedSearch saved = SearchNavigator.INSTANCE.get(key);
        String query = a.getIntent().getStringExtra("searchQuery");
        if (saved != null && (query == null || query.trim().equals(saved.query))) {
            a.savedIndex = saved.index;
            a.scrollOffset = saved.offset;
            a.adapter.filterText = saved.filter;
            query = saved.query;
        } else {
            a.savedIndex = -1;
            a.scrollOffset = 0;
        }
        a.pendingQuery = query;
        a.queryApplied = false;
        a.hideProgressBar();
        a.setTitle(a.getString(R.string.search_in_document));
        a.invalidateOptionsMenu();
    }
}
