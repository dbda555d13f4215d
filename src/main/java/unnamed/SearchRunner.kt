package unnamed

import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import com.gitlab.dorleria.MjPdfReader.R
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
     * search is done, and go into the search cache (CacheLookup) under the document's hash (extra
     * "fileHash"), where the reader finds them to step through. A blank query empties the list.
     * The saved list position (savedIndex) belongs to the query the screen was opened with: any
     * other search drops it, so its results are not scrolled to an old place.
     */
    @JvmStatic
    fun start(activity: SearchActivity, query: String): Job = activity.lifecycleScope.launch {
        val binding = activity.binding ?: return@launch
        val trimmed = query.trim()
        if (trimmed.isNotEmpty()) {
            if (trimmed != activity.pendingQuery?.trim()) {
                activity.savedIndex = -1
                activity.scrollOffset = 0
            }
            activity.pendingQuery = null
        }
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
        if (trimmed.isNotEmpty()) {
            CacheLookup.INSTANCE.put(activity.intent.getStringExtra("fileHash"), trimmed, ignoreAccents, found.map {
                SortableItem(it.pageNumber, it.originalIndex, it.searchResultIndexInList, it.expanded, it.text, it.inputStart, it.inputEnd)
            })
        }
        activity.adapter.submitList(activity.buildSearchItems())
        binding.searchProgressBar.visibility = View.GONE
        activity.updateTitle()
    }

    /**
     * Wires the filter field of the search menu (filter_search_results): submitting narrows the
     * results and a snackbar tells how many are left (TaggedPair); closing the field shows them
     * all again. A filter restored with the saved state is shown in the field.
     */
    @JvmStatic
    fun setupFilter(activity: SearchActivity, menu: Menu) {
        val binding = activity.binding ?: return
        val filterView = menu.findItem(R.id.filter_search_results)?.actionView as? SearchView ?: return
        filterView.queryHint = activity.getString(R.string.search_filter_results)
        filterView.setOnQueryTextListener(TaggedPair(3, { text: String -> filter(activity, text) }, binding.root))
        filterView.setOnCloseListener {
            filter(activity, null)
            false
        }
        val restored = activity.adapter.filterText
        if (restored != null) {
            filterView.isIconified = false
            filterView.setQuery(restored, false)
        }
    }

    /**
     * Narrows the shown results to those containing [filter] (null or blank: all of them), by the
     * screen's accent rule; returns how many are shown.
     */
    @JvmStatic
    fun filter(activity: SearchActivity, filter: String?): Int {
        activity.adapter.filterText = filter?.trim()?.takeIf { it.isNotEmpty() }
        val items = activity.buildSearchItems()
        activity.adapter.submitList(items)
        return items.size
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
