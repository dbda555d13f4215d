package unnamed;

import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The "show more" of a search result, run in the search screen's scope: the hit at position index
 * of the result list is replaced by one that shows the match in a much wider piece of its page
 * text, with the full text shown (expanded). match is the text to look for when the short piece
 * cannot be found in the page text again: the query, or the matched slice for a blank query.
 */
public final class OpenSearchResultTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /** Characters of context of an expanded result on either side of the match. */
    public static final int EXPANDED_CONTEXT = 600;

    public final String match;
    public final SearchResult result;
    public final int index;
    public final SearchActivity activity;

    public OpenSearchResultTask(String match, SearchResult result, int index, SearchActivity activity, Continuation<? super Unit> completion) {
        this.match = match;
        this.result = result;
        this.index = index;
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        SearchActivity a = this.activity;
        // The list may have been replaced by a newer search since the click.
        if (index >= a.results.size() || a.results.get(index) != result) {
            return Unit.INSTANCE;
        }
        String page = a.textLoader.pageText(result.getPageNumber() - 1);
        int matchStart;
        int matchEnd;
        int at = page.indexOf(result.getText());
        if (at >= 0) {
            matchStart = at + result.getInputStart();
            matchEnd = at + result.getInputEnd();
        } else {
            List<Integer> starts = DrawableResolver.findStarts(page, match);
            int found = starts.isEmpty() ? -1 : starts.get(0);
            matchStart = found;
            matchEnd = found + match.length();
        }
        SearchResult expanded;
        if (matchStart < 0 || matchEnd > page.length()) {
            // Nothing wider to show: the short piece is shown in full.
            expanded = result.withText(result.getText(), result.getInputStart(), result.getInputEnd(), true);
        } else {
            SearchResult wide = SearchRunner.snippet(page, matchStart, matchEnd, result.getPageNumber(),
                    result.getOriginalIndex(), EXPANDED_CONTEXT, EXPANDED_CONTEXT, true);
            expanded = wide.withIndexInList(result.getSearchResultIndexInList());
        }
        a.results.set(index, expanded);
        a.adapter.submitList(a.buildSearchItems());
        return Unit.INSTANCE;
    }
}
