@file:JvmName("HomeLoaderKt")

package unnamed

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity
import kotlinx.coroutines.launch

/** Loads the library records and hands them to the home screen. */
fun reloadHome(activity: HomeActivity) {
    activity.lifecycleScope.launch {
        val items = activity.pdfRepository.loadLibrary()
        activity.onLibraryLoaded(items)
    }
}

/** Rebuilds the scan-based lists whenever the device scan publishes, for the life of the screen. */
fun observeScan(activity: HomeActivity) {
    activity.lifecycleScope.launch {
        activity.libraryScanner.state.collect { activity.onScanChanged() }
    }
}

/** Relinks the library book of [path] to the picked document [uri]. */
fun relink(activity: HomeActivity, path: String, uri: Uri) {
    val source = activity.pdfSource
    val request = source.pendingRequest
    activity.lifecycleScope.launch {
        importPdf(source, path, request, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

/**
 * Looks for the files of library books that are no longer where they were (moved files) and
 * points their records at the new places. Runs once at a time ([HomeActivity.busy]).
 */
fun relocateMoved(activity: HomeActivity) {
    if (activity.busy) {
        return
    }
    val paths = ArrayList<String>()
    for (book in activity.libraryItems) {
        val path = book.path
        if (book.fromLibrary && !book.isAvailable() && path != null) {
            paths.add(path)
        }
    }
    if (paths.isEmpty()) {
        android.widget.Toast.makeText(activity, com.gitlab.dorleria.MjPdfReader.R.string.home_relocate_none, android.widget.Toast.LENGTH_SHORT).show()
        return
    }
    activity.busy = true
    activity.lifecycleScope.launch { addEntries(paths, activity) }
}
