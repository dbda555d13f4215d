package unnamed

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.gitlab.dorleria.MjPdfReader.R
import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity
import com.shockwave.pdfium.PdfiumCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Loads the reflowed text of the text mode screen's pages on demand: the pages around the visible
 * rows are read off the main thread (PageTextExtractor), turned into styled text and put into the
 * list by PageCacheTrimmer, which also keeps at most 24 loaded pages. A new generation (reload)
 * makes results of older requests stale.
 */
class ContentLoader(
    @JvmField val activity: TextModeActivity,
    @JvmField val view: View,
    @JvmField var layoutManager: LinearLayoutManager?,
    @JvmField var adapter: Adapter?,
) {
    /** Pages requested and not applied yet. */
    @JvmField
    val pendingPages: MutableSet<Int> = HashSet()

    /** Raised by reload; results of requests made under an older generation are dropped. */
    @JvmField
    @Volatile
    var generation = 0

    /** Loaded page texts, oldest first. */
    @JvmField
    val pageTitles = LinkedHashMap<Int, CharSequence>()

    /** The page the screen is on. */
    @JvmField
    var currentPageIndex: ValueSource? = ValueSource { activity.currentPage }

    /** Posted after each applied page: keeps a pending scroll target in place and loads on. */
    @JvmField
    val refreshTask = Runnable {
        if (activity.pendingPosition != -1) {
            activity.retryScroll()
        }
        loadMoreIfNeeded()
    }

    val lock = Mutex()

    private var document: ResultHolder? = null

    /** Puts a loaded page, a placeholder or a removal into the list. */
    fun applyItem(item: CollectionItem) {
        if (item is RemovePageItem) {
            pageTitles.remove(item.page)
        }
        adapter?.apply(item)
    }

    /**
     * Shows the document's pages (as placeholders where not loaded) and loads the pages around
     * the screen's position.
     */
    fun load() {
        val list = adapter ?: return
        if (list.items.size != activity.pageCount) {
            list.reset(activity.pageCount)
            for ((page, text) in pageTitles) {
                list.apply(PageItem(page, text))
            }
        }
        if (activity.pendingPosition != -1) {
            activity.retryScroll()
        }
        loadMoreIfNeeded()
    }

    /** Drops every loaded page (e.g. after the text options changed) and loads again. */
    fun reload() {
        generation++
        pendingPages.clear()
        pageTitles.clear()
        adapter?.reset(activity.pageCount)
        load()
    }

    /** [loadMoreIfNeeded] from any coroutine: the window is read on the main thread. */
    suspend fun loadWindow() {
        withContext(Dispatchers.Main) { loadMoreIfNeeded() }
    }

    /** Requests the pages near the visible rows that are neither loaded nor requested. */
    fun loadMoreIfNeeded() {
        val items = adapter?.items ?: return
        val range = window()
        for (page in maxOf(0, range.first)..minOf(items.size - 1, range.last)) {
            // Inside the window already; requestPage skips the pages already requested.
            if (items[page] !is PageItem) {
                requestPage(page, false)
            }
        }
    }

    /** The visible rows with two pages of slack, or the current page -2..+8 when nothing is laid out. */
    private fun window(): IntRange {
        val manager = layoutManager
        val first = manager?.findFirstVisibleItemPosition() ?: -1
        val last = manager?.findLastVisibleItemPosition() ?: -1
        if (first != -1 && last != -1) {
            return (first - 2)..(last + 2)
        }
        val current = (currentPageIndex?.get() as? Int) ?: 0
        return (current - 2)..(current + 8)
    }

    /** Starts reading page [page]; unless [force], a page already requested is not read twice. */
    fun requestPage(page: Int, force: Boolean) {
        if (!force && page in pendingPages) {
            return
        }
        pendingPages.add(page)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            loadAt(this@ContentLoader, page)
        }
    }

    fun isPageReady(pageIndex: Int): Boolean = pageIndex in 0 until activity.pageCount && !activity.isDestroyed

    /** The page's text as the text options want it; called under [lock] off the main thread. */
    fun readText(pageIndex: Int, trimSpaces: Boolean, mergeLines: Boolean, dehyphenate: Boolean): String {
        val holder = document ?: DragCallbackBase.openDocument(activity, activity.pdfUri, activity.password).also { document = it }
        val raw = try {
            holder.core.getPageText(holder.document, pageIndex)
        } finally {
            holder.core.closeTextPage(holder.document, pageIndex)
        }
        return reflow(raw, trimSpaces, mergeLines, dehyphenate)
    }

    /** Turns [result] into a list row and applies it, unless [requestGeneration] is stale. */
    fun publish(pageIndex: Int, result: PageTextResult?, maxLength: Int, requestGeneration: Int) {
        val item: CollectionItem? = when (result) {
            null -> null
            is PageText -> PageItem(pageIndex, style(result.text.take(maxLength)))
            is BlankPageText -> PageItem(pageIndex, activity.getString(R.string.blank_page))
            is PageTextTooLarge -> PageItem(pageIndex, activity.getString(R.string.page_text_too_large))
            is PageTextFailure -> PageItem(pageIndex, activity.getString(R.string.page_text_failed, result.message))
        }
        PageCacheTrimmer(this, pageIndex, item, requestGeneration, null).invoke(activity.lifecycleScope, null)
    }

    /** Marks headings and code blocks when the text options ask for them. */
    private fun style(text: String): CharSequence {
        val options = activity.textOptions()
        val out = SpannableStringBuilder()
        for (paragraph in text.split("\n\n")) {
            if (paragraph.isBlank()) continue
            if (out.isNotEmpty()) out.append("\n\n")
            val start = out.length
            out.append(paragraph)
            if (options.codeBlocks == true && isCode(paragraph)) {
                out.setSpan(TypefaceSpan("monospace"), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (options.detectHeadings == true && isHeading(paragraph)) {
                out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                out.setSpan(RelativeSizeSpan(1.3f), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return out
    }

    /**
     * Releases the document under [lock], off the main thread: a text read still running ends
     * first, and the main thread never waits for it (the read asks the main thread if its page is
     * ready while it holds the lock).
     */
    fun close() {
        CoroutineScope(Dispatchers.IO).launch {
            lock.withLock {
                val holder = document ?: return@withLock
                document = null
                holder.close()
            }
        }
    }

    companion object {
        /** Characters of a page shown at most. */
        const val MAX_PAGE_CHARS = 200_000

        /** A hyphen marker (U+FFFE) at a line end, with the break and the spaces around it. */
        private val SPLIT_HYPHEN = Regex("\uFFFE[ \t]*\n[ \t]*")

        /** Two or more spaces or tabs in a row. */
        private val SPACE_RUN = Regex("[ \t]{2,}")

        /** A page that is neither loaded nor requested, inside the window around the visible rows. */
        @JvmStatic
        fun needsReload(loader: ContentLoader, page: Int): Boolean {
            val row = loader.adapter?.items?.getOrNull(page) ?: return false
            return row !is PageItem && page !in loader.pendingPages && page in loader.window()
        }

        /** Reads page [index] and applies it under the generation current at the start. */
        @JvmStatic
        suspend fun loadAt(loader: ContentLoader, index: Int): Any? {
            val requestGeneration = loader.generation
            val options = loader.activity.textOptions()
            val owner = object : PageTextOwner {
                override val lock get() = loader.lock
                override fun isPageReady(pageIndex: Int) = loader.isPageReady(pageIndex)
                override fun readText(pageIndex: Int, trimSpaces: Boolean, mergeLines: Boolean, dehyphenate: Boolean) =
                    loader.readText(pageIndex, trimSpaces, mergeLines, dehyphenate)
                override fun publish(pageIndex: Int, result: PageTextResult?, maxLength: Int) =
                    loader.publish(pageIndex, result, maxLength, requestGeneration)
            }
            PageTextExtractor(owner, index, true, options.joinParagraphs == true, true, MAX_PAGE_CHARS).extract()
            return kotlin.Unit
        }

        /**
         * Extracted page text made readable: hyphens that split a word at a line end are removed
         * with the break, runs of spaces collapse, and (with [mergeLines]) the lines of a paragraph
         * are joined; paragraphs stay separated by a blank line.
         */
        @JvmStatic
        fun reflow(text: String, trimSpaces: Boolean, mergeLines: Boolean, dehyphenate: Boolean): String {
            var t = text.replace("\r\n", "\n").replace('\r', '\n')
            if (dehyphenate) {
                t = PdfiumCore.mapPresentationFormMarks(t).replace(SPLIT_HYPHEN, "").replace("\uFFFE", "")
            }
            var lines = t.split('\n')
            if (trimSpaces) {
                lines = lines.map { it.trim().replace(SPACE_RUN, " ") }
            }
            if (!mergeLines) {
                return lines.joinToString("\n")
            }
            val out = StringBuilder()
            var paragraph = StringBuilder()
            fun flush() {
                if (paragraph.isNotEmpty()) {
                    if (out.isNotEmpty()) out.append("\n\n")
                    out.append(paragraph)
                    paragraph = StringBuilder()
                }
            }
            for (line in lines) {
                if (line.isBlank()) {
                    flush()
                } else {
                    if (paragraph.isNotEmpty()) paragraph.append(' ')
                    paragraph.append(line.trim())
                }
            }
            flush()
            return out.toString()
        }

        /** A short line without closing punctuation, e.g. "2. Getting started". */
        @JvmStatic
        fun isHeading(paragraph: String): Boolean {
            val p = paragraph.trim()
            return p.length in 1..80 && !p.contains('\n') && p.last() !in ".,;:!?" && p.first().isLetterOrDigit() &&
                p.split(' ').size <= 12
        }

        /** Mostly indented lines or lines ending in braces/semicolons. */
        @JvmStatic
        fun isCode(paragraph: String): Boolean {
            val lines = paragraph.lines().filter { it.isNotBlank() }
            if (lines.isEmpty()) return false
            val codeLike = lines.count { it.startsWith("  ") || it.startsWith("\t") || it.trimEnd().endsWith(";") || it.trimEnd().endsWith("{") || it.trimEnd().endsWith("}") }
            return codeLike * 2 > lines.size
        }
    }
}
