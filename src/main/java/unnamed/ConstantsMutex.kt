package unnamed

import android.content.Context
import android.net.Uri
import com.shockwave.pdfium.PdfDocument
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Loads a document's highlights for the highlight and note lists, one load at a time (a document
 * may be large, and the lists of both screens can ask at once).
 */
object ConstantsMutex {
    private val mutex = Mutex()

    /**
     * The highlights of the PDF at [path] (a URI string) opened with [password], or
     * DocumentData.NONE when it cannot be read.
     */
    @JvmStatic
    suspend fun loadDocument(context: Context, path: String?, password: String?): DocumentData {
        if (path == null) return DocumentData.NONE
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                try {
                    val holder = DragCallbackBase.openDocument(context, Uri.parse(path), password)
                    try {
                        val highlights = ArrayList<PdfDocument.HighlightAnnotation>()
                        val pages = ArrayList<Int>()
                        for (page in 0 until holder.pageCount) {
                            val seen = HashSet<String>()
                            for (annotation in holder.core.getHighlightAnnotations(holder.document, page)) {
                                if (seen.add(annotation.groupKey)) {
                                    highlights.add(annotation)
                                    pages.add(page)
                                }
                            }
                        }
                        DocumentData(highlights, pages)
                    } finally {
                        holder.close()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    DocumentData.NONE
                }
            }
        }
    }
}
