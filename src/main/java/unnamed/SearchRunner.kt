package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The document search of the search screen: every match of the query in the loaded page text
 * becomes a SearchResult showing the match in a short piece of its context.
 */
object SearchRunner {
    /** Characters of context shown before and after a match. */
    const val CONTEXT_BEFORE = 60
    const val CONTEXT_AFTER = 120

    /**
     * Starts searching [query] in the screen's document; the results replace the list when the
     * search is done. A blank query empties the list.
     */
    @JvmStatic
    fun start(activity: SearchActivity, query: String): Job = activity.lifecycleScope.launch {
        val binding = activity.binding ?: return@launch
        val trimmed = query.trim()
        activity.searchText = trimmed
        activity.selectedResult = null
        binding.searchProgressBar.visibility = View.VISIBLE
        val pages = activity.textLoader.pages
        val ignoreAccents = activity.ignoreAccents
        val found = if (trimmed.isEmpty()) ArrayList() else withContext(Dispatchers.Default) {
            findHits(pages, trimmed, ignoreAccents)
        }
        @Suppress("UNCHECKED_CAST")
        activity.results = found as ArrayList<Any?>
        activity.adapter.submitList(activity.buildSearchItems())
        binding.searchProgressBar.visibility = View.GONE
        activity.updateTitle()
    }

    /**
     * All matches in page order. Matching ignores case, and accents too when [ignoreAccents] is
     * set.
     */
    suspend fun findHits(pages: List<String>, query: String, ignoreAccents: Boolean): ArrayList<SearchResult> {
        val results = ArrayList<SearchResult>()
        for ((page, text) in pages.withIndex()) {
            kotlin.coroutines.coroutineContext.ensureActive()
            for (range in AbstractBase.matchRanges(text, query, ignoreAccents)) {
                results.add(snippet(text, range.first, range.last + 1, page + 1, results.size, CONTEXT_BEFORE, CONTEXT_AFTER, false))
            }
        }
        return results
    }

    /**
     * A result for the match [start, end) of [text]: the match with up to [before] and [after]
     * characters around it, cut at word boundaries.
     */
    @JvmStatic
    fun snippet(text: String, start: Int, end: Int, pageNumber: Int, index: Int, before: Int, after: Int, expanded: Boolean): SearchResult {
        var from = maxOf(0, start - before)
        var to = minOf(text.length, end + after)
        // Move the cut points to the nearest space so no word is split (unless there is none).
        if (from > 0) {
            val space = text.indexOf(' ', from)
            if (space in from until start) from = space + 1
        }
        if (to < text.length) {
            val space = text.lastIndexOf(' ', to)
            if (space >= end) to = space
        }
        val raw = text.substring(from, to)
        val trimmedStart = raw.length - raw.trimStart().length
        val piece = raw.trim()
        val inputStart = start - from - trimmedStart
        return SearchResult(piece, pageNumber, index, index, inputStart, inputStart + (end - start), expanded)
    }
}
