package unnamed

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity
import com.shockwave.pdfium.PageTextTooLargeException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads the text of every page of the search screen's document (intent extras "filePathKey" =
 * the document URI and "password") off the main thread. Line breaks become spaces, so a match can
 * run across lines and indices stay those of the page text.
 */
class TextLoader(private val activity: SearchActivity) {
    /** The text of each page, in page order; empty until loaded. */
    @Volatile
    var pages: List<String> = emptyList()
        private set

    private var job: Job? = null

    /**
     * Starts loading. When done, [onLoaded] runs on the main thread; when the document cannot be
     * read, [errorMessage] is shown and the screen closes.
     */
    fun load(errorMessage: String, onLoaded: Runnable) {
        job?.cancel()
        job = activity.lifecycleScope.launch {
            val uri = activity.intent.getStringExtra("filePathKey")
            val password = activity.intent.getStringExtra("password")
            val texts = try {
                if (uri == null) null else withContext(Dispatchers.IO) { readPages(Uri.parse(uri), password) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
            if (texts == null) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
                activity.finish()
                return@launch
            }
            pages = texts
            onLoaded.run()
        }
    }

    private suspend fun readPages(uri: Uri, password: String?): List<String> {
        val holder = DragCallbackBase.openDocument(activity, uri, password)
        try {
            val count = holder.pageCount
            val result = ArrayList<String>(count)
            for (i in 0 until count) {
                kotlin.coroutines.coroutineContext.ensureActive()
                val text = try {
                    holder.core.getPageText(holder.document, i)
                } catch (e: PageTextTooLargeException) {
                    // A page too large to read is searched as empty.
                    ""
                } finally {
                    holder.core.closeTextPage(holder.document, i)
                }
                result.add(normalize(text))
            }
            return result
        } finally {
            holder.close()
        }
    }

    /** The text of page [index] (0-based), or "" for a page that does not exist. */
    fun pageText(index: Int): String = pages.getOrNull(index) ?: ""

    /** Stops a running load. */
    fun release() {
        job?.cancel()
        job = null
    }

    companion object {
        /** Line breaks and tabs become spaces one for one, so offsets do not move. */
        @JvmStatic
        fun normalize(text: String): String {
            val chars = text.toCharArray()
            for (i in chars.indices) {
                if (chars[i] == '\n' || chars[i] == '\r' || chars[i] == '\t') chars[i] = ' '
            }
            return String(chars)
        }
    }
}
