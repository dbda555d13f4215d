package unnamed

import android.content.Context
import android.net.Uri
import com.shockwave.pdfium.PageTextTooLargeException
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The text of each page of a document, loaded in the background (PdfDocumentLoader) so the reader
 * can search in it. Only the latest request counts; listener hears when its texts are in (texts)
 * or could not be read (failed).
 */
class PdfRepository(
    private val context: Context,
    private val scope: CoroutineScope,
    private val listener: (PdfRepository) -> Unit,
) {
    @Volatile private var requestId = 0L
    @Volatile private var requestUri: Uri? = null
    private var cancelled: AtomicBoolean? = null
    private var password: String? = null

    /** The texts of the last document loaded, page by page ("" for a page without text). */
    @JvmField var texts: List<String>? = null
    @JvmField var uri: Uri? = null
    /** Pages read so far by the running load. */
    @Volatile @JvmField var progress = 0
    @JvmField var failed = false

    /** Loads the page texts of uri (opened with password), replacing any load still running. */
    fun load(uri: Uri, password: String?): Job {
        cancelled?.set(true)
        val flag = AtomicBoolean(false)
        cancelled = flag
        val id = ++requestId
        requestUri = uri
        this.password = password
        progress = 0
        return scope.launch(Dispatchers.IO) {
            PdfDocumentLoader(this@PdfRepository, uri, flag, id, password ?: "").load()
        }
    }

    /** Stops the running load. */
    fun cancel() {
        cancelled?.set(true)
    }

    fun open(uri: Uri): OpenedDocument? = BundleUtils.openDescriptor(context, uri, password)

    fun isCurrent(id: Long, uri: Uri): Boolean = id == requestId && uri == requestUri

    fun onPageRead(id: Long, uri: Uri, page: Int) {
        if (isCurrent(id, uri)) progress = page + 1
    }

    fun saveResult(password: String, result: List<String>) {
        this.password = password.ifEmpty { null }
        this.texts = result
    }

    fun applyDocument(result: List<String>, uri: Uri, id: Long) {
        if (!isCurrent(id, uri)) return
        this.uri = uri
        this.texts = result
        failed = false
        listener(this)
    }

    fun reportFailure() {
        texts = null
        failed = true
        listener(this)
    }
}

/**
 * Reads the text of pages 0 until pageCount of document, telling progress after each page; stops
 * with null as soon as cancelled answers true. A page whose text is too large counts as empty.
 */
fun loadDocumentData(
    core: PdfiumCore,
    document: PdfDocument,
    pageCount: Int,
    progress: PdfLoadCallback,
    cancelled: PdfLoadCallback,
): List<String>? {
    val texts = ArrayList<String>(pageCount)
    for (page in 0 until pageCount) {
        if (cancelled.isCancelled()) return null
        texts += try {
            core.getPageText(document, page)
        } catch (e: PageTextTooLargeException) {
            ""
        }
        progress.onPageRead(page)
    }
    return texts
}
