package unnamed

import android.net.Uri
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity
import com.shockwave.pdfium.PdfDocument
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
            documentMeta(binding),
            activity.viewModel.document.getDisplayName(),
            pageCount,
            subtitle,
            step,
            fileName,
        )
    }
}

/** The page count of the document shown, or of the document at uri when none is shown yet. */
private fun loadPageCount(activity: MainActivity, uri: Uri): Int {
    val shown = activity.binding.pdfView.pdfFile
    if (shown != null && !shown.isDisposed) {
        return shown.pagesCount
    }
    return activity.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
        val core = activity.binding.pdfView.pdfiumCore
        val document = core.newDocument(descriptor, activity.viewModel.document.password)
        try {
            core.getPageCount(document)
        } finally {
            core.closeDocument(document)
        }
    } ?: 0
}

/** The file name of uri as its provider gives it. */
private fun loadDisplayName(activity: MainActivity, uri: Uri): String? = PageDrawer.displayName(activity, uri)

/** The fonts of the document, one "name (embedded / not embedded)" line each, or null. */
private fun loadSubtitle(activity: MainActivity): String? = PdfDialogCoroutine(activity, null, 1).invokeSuspend(Unit) as String?

/** The page size of the document ("A4 (210 × 297 mm)", or "mixed"), or null. */
private fun loadStep(activity: MainActivity): String? = PdfDialogCoroutine(activity, null, 2).invokeSuspend(Unit) as String?

/** The metadata of the document shown, or null while none is. */
private fun documentMeta(binding: ActivityBinding): PdfDocument.Meta? {
    val file = binding.pdfView.pdfFile ?: return null
    return if (file.isDisposed) null else file.pdfiumCore.getDocumentMeta(file.pdfDocument)
}
