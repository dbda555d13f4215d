/*
 * Extracts one page's text under the owner's lock and publishes the outcome on Main together with
 * maxLength, after the lock is released. The result is blank, text, too large or a failure, or
 * null when the page is not ready.
 */
package unnamed

import com.shockwave.pdfium.PageTextTooLargeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PageTextExtractor(
    private val owner: PageTextOwner,
    private val pageIndex: Int,
    private val trimSpaces: Boolean,
    private val mergeLines: Boolean,
    private val dehyphenate: Boolean,
    private val maxLength: Int,
) {
    suspend fun extract() {
        val result: PageTextResult? = owner.lock.withLock {
            // The readiness check runs on Main but inside the lock, so no other holder of the lock
            // can run between the check and the read.
            if (!withContext(Dispatchers.Main) { owner.isPageReady(pageIndex) }) {
                null
            } else {
                try {
                    val text = owner.readText(pageIndex, trimSpaces, mergeLines, dehyphenate)
                    if (text.isBlank()) BlankPageText(pageIndex) else PageText(pageIndex, text)
                } catch (_: PageTextTooLargeException) {
                    PageTextTooLarge(pageIndex)
                } catch (e: Throwable) {
                    // A throwable without a message is reported with an empty string.
                    PageTextFailure(pageIndex, e.message ?: "")
                }
            }
        }
        withContext(Dispatchers.Main) { owner.publish(pageIndex, result, maxLength) }
    }
}
