/*
 * Handles clicks on a search result row in one of two ways chosen by kind. Kind 0 opens the result
 * through a coroutine on the activity's lifecycle scope, so the task is cancelled with the
 * activity. Any other kind records the selection, hands the result back to the calling screen and
 * finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;
import com.google.gson.Gson;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SearchResultClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchResultViewHolder owner;
    public final SearchResult result;

    public SearchResultClickListener(SearchResultViewHolder adapter, SearchResult searchResult, int i) {
        this.kind = i;
        this.owner = adapter;
        this.result = searchResult;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SearchResultViewHolder adapter = this.owner;
                SearchActivity searchActivity = adapter.activity;
                searchActivity.getClass();
                SearchResult searchResult = this.result;
                searchResult.getClass();
                int searchResultIndexInList = searchResult.getSearchResultIndexInList();
                // Nothing happens unless the result's list index lies within the activity's
                // current results, e.g. index 5 with 5 results is ignored.
                if (searchResultIndexInList >= 0) {
                    if (searchResultIndexInList < searchActivity.results.size()) {
                        String str = searchActivity.searchText;
                        if (StringsKt.isBlank(str)) {
                            // A blank query falls back to the matched text itself, e.g. text
                            // "hello world" with input start 6 and end 11 gives "world".
                            str = searchResult.getText().substring(searchResult.getInputStart(), searchResult.getInputEnd());
                        }
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(searchActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenSearchResultTask(str, searchResult, searchResultIndexInList, searchActivity, null));
                        return;
                    }
                    return;
                }
                return;
            default:
                SearchResultViewHolder adapter2 = this.owner;
                SearchActivity searchActivity2 = adapter2.activity;
                searchActivity2.getClass();
                SearchResult searchResult2 = this.result;
                searchResult2.getClass();
                searchActivity2.selectedResult = searchResult2;
                searchActivity2.rememberSelection();
                Intent intent = new Intent();
                // The result is returned as JSON together with the query text and the accent
                // setting, so the caller can rebuild the search.
                intent.putExtra("searchInput", new Gson().toJson((Object) searchResult2));
                intent.putExtra("searchQueryResult", searchActivity2.searchText);
                intent.putExtra("searchIgnoreAccents", searchActivity2.ignoreAccents);
                searchActivity2.setResult(48632, intent);
                searchActivity2.finish();
                return;
        }
    }
}
