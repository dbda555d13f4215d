package unnamed

import android.net.Uri
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads document metadata (page count, display name, subtitle, step)
 * and displays the metadata dialog.
 */
class DocumentMetaLoader(
    private val activity: MainActivity,
    private val uri: Uri,
) {

    /**
     * Loads all metadata fields one after another on background dispatchers,
     * then displays the metadata dialog.
     */
    suspend fun load() {
        // Each withContext waits for the previous one, so the four loads run one after another and
        // their times add up.
        val pageCount = withContext(Dispatchers.IO) {
            loadPageCount(activity, uri)
        }
        val fileName = withContext(Dispatchers.IO) {
            loadDisplayName(activity, uri)
        }
        val subtitle = withContext(Dispatchers.Default) {
            loadSubtitle(activity)
        }
        val step = withContext(Dispatchers.Default) {
            loadStep(activity)
        }
        // Show the metadata dialog
        val binding = activity.binding
        // withContext returns to the caller's dispatcher, so load must be called from the main
        // thread for this dialog call.
        MetaDialogs.show(
            activity,
            binding.repository.getDocumentMeta(),
            activity.viewState.documentState.name,
            pageCount,
            subtitle,
            step,
            fileName,
        )
    }
}
