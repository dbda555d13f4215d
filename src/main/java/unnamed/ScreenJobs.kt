package unnamed

import android.net.Uri
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity
import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The background work of the table of contents and text mode screens, run in their lifecycle scopes. */
object ScreenJobs {
    private const val TAG = "ScreenJobs"

    /**
     * Opens the document of the table of contents screen (extras "filePathKey", "password") and
     * shows its outline (ActivityTaskCoroutine 7); a document that cannot be read shows a message.
     */
    @JvmStatic
    fun loadTableOfContents(activity: TableOfContentsActivity): Job = activity.lifecycleScope.launch {
        val uri = activity.intent.getStringExtra("filePathKey")
        val password = activity.intent.getStringExtra("password")
        try {
            if (uri == null) throw IllegalArgumentException("no document")
            activity.pdfExtractor = withContext(Dispatchers.IO) { BundleUtils.createExtractor(activity, Uri.parse(uri), password) }
            ActivityTaskCoroutine(7, activity).run()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "cannot read the table of contents of $uri", e)
            activity.showLoadError()
        }
    }

    /**
     * Reads the page count of the text mode screen's document and the text options stored with
     * its record, then moves to the start page (DispatchRunnable), which loads the text around it.
     */
    @JvmStatic
    fun startTextMode(activity: TextModeActivity): Job = activity.lifecycleScope.launch {
        val hash = activity.fileHash
        try {
            activity.pageCount = withContext(Dispatchers.IO) {
                val holder = DragCallbackBase.openDocument(activity, activity.pdfUri, activity.password)
                try {
                    holder.pageCount
                } finally {
                    holder.close()
                }
            }
            if (hash != null) {
                val stored = withContext(Dispatchers.IO) {
                    CacheDatabase(ReaderJobs.appDatabase(activity)).findTextModeOptions(hash)
                }
                if (stored != null) {
                    activity.documentOptions = stored as TextModeOptions
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "cannot open ${activity.pdfUri} in text mode", e)
            activity.finish()
            return@launch
        }
        val page = activity.currentPage.coerceIn(0, maxOf(0, activity.pageCount - 1))
        activity.binding.recyclerView.post(DispatchRunnable(page, 5, activity))
    }

    /** Stores the text mode options on the record of the screen's document, even when the screen closes meanwhile. */
    @JvmStatic
    fun saveTextModeOptions(activity: TextModeActivity, options: TextModeOptions): Job? {
        val hash = activity.fileHash ?: return null
        val database = CacheDatabase(ReaderJobs.appDatabase(activity))
        return activity.lifecycleScope.launch(NonCancellable) {
            database.saveTextModeOptions(hash, options)
        }
    }
}
