package unnamed

import kotlinx.coroutines.sync.Mutex

/** The outcome of reading one page's text. */
sealed class PageTextResult(@JvmField val pageIndex: Int)

/** The page's text. */
class PageText(pageIndex: Int, @JvmField val text: String) : PageTextResult(pageIndex)

/** The page has no text (only images, or nothing). */
class BlankPageText(pageIndex: Int) : PageTextResult(pageIndex)

/** The page's text is too large to show. */
class PageTextTooLarge(pageIndex: Int) : PageTextResult(pageIndex)

/** Reading the page's text failed with [message]. */
class PageTextFailure(pageIndex: Int, @JvmField val message: String) : PageTextResult(pageIndex)

/**
 * What PageTextExtractor reads from and reports to: reads are serialised by [lock], a page is read
 * only when [isPageReady], and the result is handed to [publish] on the main thread (null when
 * the page was not ready).
 */
interface PageTextOwner {
    val lock: Mutex

    fun isPageReady(pageIndex: Int): Boolean

    fun readText(pageIndex: Int, trimSpaces: Boolean, mergeLines: Boolean, dehyphenate: Boolean): String

    fun publish(pageIndex: Int, result: PageTextResult?, maxLength: Int)
}
