/*
 * Opens a PDF through the repository, reads its data with two load callbacks and closes the opened
 * document afterwards. A null open, any thrown error or a set cancel flag reports failure on Main.
 * A result for a request that is no longer current is dropped silently. Otherwise the result is
 * saved with the password, then applied on Main.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class PdfDocumentLoader(val repository: PdfRepository, val uri: Uri, val cancelled: AtomicBoolean, val requestId: Long, val password: String) {
    suspend fun load() {
        // Any failure while opening or reading the document counts as no result
        val result = try {
            val opened = repository.open(uri)
            if (opened == null) null else try {
                loadDocumentData(
                    opened.core,
                    opened.document,
                    opened.core.getPageCount(opened.document),
                    PdfLoadCallback(repository, requestId, uri, cancelled),
                    PdfLoadCallback(cancelled, repository, requestId, uri),
                )
            } finally {
                // Runs even when loadDocumentData throws; the outer catch then turns the error
                // into null.
                opened.core.closeDocument(opened.document)
            }
        } catch (e: Throwable) {
            null
        }
        if (result == null || cancelled.get()) { withContext(Dispatchers.Main) { repository.reportFailure() }; return }
        // Checked only after the failure branch, so a stale request neither reports failure nor
        // saves.
        if (!repository.isCurrent(requestId, uri)) return
        repository.saveResult(password, result)
        withContext(Dispatchers.Main) { repository.applyDocument(result, uri, requestId) }
    }
}
