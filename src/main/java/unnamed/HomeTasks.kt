package unnamed

import android.net.Uri
import android.widget.ImageView
import android.widget.Toast
import com.gitlab.dorleria.MjPdfReader.R
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File

/**
 * Loads [uri]'s thumbnail into [view]. [tag] is the view's identity captured at bind; if the
 * view was reused while decoding, the tag no longer matches and the stale load is dropped.
 */
suspend fun loadCover(
    loader: ImageLoader,
    pathKey: String,
    uri: Uri,
    targetSize: Int,
    view: ImageView,
    tag: String,
) {
    val bitmap = loader.load(pathKey, uri, targetSize) ?: return
    // The view may have been rebound during the load; only the matching tag gets the bitmap.
    if (view.tag == tag) {
        view.alpha = 0f
        view.setImageBitmap(bitmap)
        view.animate().alpha(1f).setDuration(150).start()
    }
}

/**
 * Looks up the records for [paths] through the library scanner and updates their file locations.
 */
suspend fun addEntries(paths: ArrayList<String>, activity: HomeActivity) {
    try {
        var added = false
        for (path in paths) {
            // Paths with no stored record are skipped.
            val boxRecord = activity.pdfRepository.findRecord(path) ?: continue
            val scanner = activity.libraryScanner
            // Each scan is capped at 2000 ms; a timeout yields null and that path is skipped
            // rather than stalling the loop.
            val resolved = withTimeoutOrNull(2000) {
                scanner.scanPath(path)
            } ?: continue
            val file = File(resolved)
            activity.pdfRepository.updatePath(
                boxRecord.hash,
                Uri.fromFile(file),
                file.name,
                boxRecord.lastOpened
            )
            added = true
        }
        // Refresh only when at least one record changed.
        if (added) activity.refreshList()
    } finally {
        // Cleared even on failure or cancellation, so the screen is never left busy.
        activity.busy = false
    }
}

/**
 * Updates reading direction for the given books, clears the selection and refreshes the list.
 */
suspend fun applyReadingDirection(
    list: List<BookItem>,
    activity: HomeActivity,
    directionIndex: Int
) {
    val names = ArrayList<String>()
    for (bookItem in list) {
        val name = activity.recordOptionsDialog.resolveName(bookItem)
        if (name != null) names.add(name)
    }
    // Unresolved books are dropped; the toast only tells the user when history being off is the
    // likely cause.
    if (names.size < list.size && !activity.historyPolicy.isHistoryEnabled) {
        Toast.makeText(activity, R.string.history_action_blocked, Toast.LENGTH_SHORT).show()
    }
    val repository = activity.pdfRepository
    // directionIndex must be a valid index into ReadingStatus.entries.
    val direction = ReadingStatus.entries[directionIndex]
    repository.updateRecord {
        repository.updateReadingDirection(names, direction)
    }
    activity.selectionController.clear()
    activity.refreshList()
}

/**
 * Deletes the files of [list], then the records and scan entries of the deleted ones, and has the
 * library scanned again; a toast tells when a file could not be deleted. With [stopOnFailure], a
 * failed delete ends the work there (nothing is stored).
 */
suspend fun deleteBooks(list: List<BookItem>, activity: HomeActivity, stopOnFailure: Boolean) {
    val deleted = withContext(Dispatchers.IO) { list.filter { book -> book.path != null && File(book.path).delete() } }
    if (deleted.size < list.size) {
        Toast.makeText(activity, R.string.home_delete_failed, Toast.LENGTH_SHORT).show()
        if (stopOnFailure) return
    }
    val repository = activity.pdfRepository
    repository.updateRecord {
        repository.cache.removeRecords(deleted.filter { it.fromLibrary }.map { it.id })
        activity.libraryScanner.removePaths(deleted.mapNotNull { it.path })
    }
    activity.libraryScanner.requestSync(true)
}
