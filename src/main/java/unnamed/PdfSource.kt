package unnamed

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.gitlab.dorleria.MjPdfReader.R
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity

/**
 * Relinks a library record whose file moved to a document the user picked: [read] finds the
 * record of the old path, [applyImport] points it at the picked document. Only the newest request
 * is applied.
 */
class PdfSource(private val activity: HomeActivity) {
    /** The id of the relink the user started last. */
    @Volatile
    var pendingRequest: Long = 0L

    /** The record of the file that was at [path], or null. */
    suspend fun read(path: String): BackupRecord? = activity.pdfRepository.findRecord(path)

    /**
     * Points [record] (the book of [path]) at [uri], keeping the read grant ([flags] are the picked
     * document's grant flags) so the file opens after a restart. A stale request is ignored.
     */
    suspend fun applyImport(requestId: Long, uri: Uri, record: BackupRecord?, path: String, flags: Int) {
        if (requestId != pendingRequest) {
            return
        }
        pendingRequest = 0L
        if (record == null) {
            Toast.makeText(activity, activity.getString(R.string.home_relink_no_record, path), Toast.LENGTH_SHORT).show()
            return
        }
        runCatching {
            activity.contentResolver.takePersistableUriPermission(uri, flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val name = PageDrawer.displayName(activity, uri) ?: record.fileName
        val repository = activity.pdfRepository
        repository.updateRecord { repository.updatePath(record.hash, uri, name, record.lastOpened) }
        Toast.makeText(activity, R.string.home_relink_done, Toast.LENGTH_SHORT).show()
    }
}
