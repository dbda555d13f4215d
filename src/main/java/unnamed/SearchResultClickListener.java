package unnamed;

import android.content.Intent;
import android.view.View;

import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;
import com.google.gson.Gson;

/**
 * Kind 0 opens the result here. The other kind returns it to the caller and finishes.
 */
public final class SearchResultClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchResultAdapter owner;
    public final SearchResult result;

    public SearchResultClickListener(SearchResultAdapter adapter, SearchResult searchResult, int i) {
        this.kind = i;
        this.owner = adapter;
        this.result = searchResult;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SearchResultAdapter adapter = this.owner;
                SearchActivity searchActivity = adapter.activity;
                searchActivity.getClass();
                SearchResult searchResult = this.result;
                searchResult.getClass();
                int searchResultIndexInList = searchResult.getSearchResultIndexInList();
                // Clicks whose index is outside the current result list are ignored.
                if (searchResultIndexInList >= 0) {
                    if (searchResultIndexInList < searchActivity.searchResults.size()) {
                        String str = searchActivity.searchQuery;
                        // With a blank query, the matched slice from inputStart to inputEnd is
                        // used instead.
                        if (StringUtils.isBlank(str)) {
                            str = searchResult.getText().substring(searchResult.getInputStart(), searchResult.getInputEnd());
                        }
                        // Runs in the activity's scope.
                        CoroutineLauncher.launch(AnimationLifecycle.getScope(searchActivity), null, null, new OpenSearchResultTask(str, searchResult, searchResultIndexInList, searchActivity, null), 3);
                        return;
                    }
                    return;
                }
                return;
            default:
                SearchResultAdapter adapter2 = this.owner;
                SearchActivity searchActivity2 = adapter2.activity;
                searchActivity2.getClass();
                SearchResult searchResult2 = this.result;
                searchResult2.getClass();
                // The selection is stored and remembered before the activity finishes.
                searchActivity2.selectedResult = searchResult2;
                searchActivity2.rememberSelection();
                Intent intent = new Intent();
                // The caller reads the Gson JSON and these extras under these keys.
                intent.putExtra("searchInput", new Gson().toJson((Object) searchResult2));
                intent.putExtra("searchQueryResult", searchActivity2.searchQuery);
                intent.putExtra("searchIgnoreAccents", searchActivity2.ignoreAccents);
                // The caller must check for this exact result code.
                searchActivity2.setResult(48632, intent);
                searchActivity2.finish();
                return;
        }
    }
}
