/*
 * Renames a PDF within its own folder to newName.pdf and, when a record is given, updates its
 * stored path and touches it. It then moves the scanner's entry and refreshes the listener.
 */
package unnamed

import android.net.Uri
import android.widget.Toast
import com.gitlab.dorleria.MjPdfReader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Renames the PDF file and its database record.
 */
suspend fun renamePdf(
    item: BookItem,
    newName: String,
    dialog: RecordOptionsDialog,
    record: BackupRecord?
) {
    // A uri without a path ends the call silently, with no toast.
    val path = item.uri.path ?: return
    val sourceFile = File(path)
    val targetFile = File(sourceFile.parentFile, "$newName.pdf")

    if (targetFile.exists()) {
        Toast.makeText(dialog.context, R.string.home_rename_exists, Toast.LENGTH_SHORT).show()
        return
    }

    val renamed = withContext(Dispatchers.IO) {
        sourceFile.renameTo(targetFile)
    }

    if (!renamed) {
        Toast.makeText(dialog.context, R.string.home_rename_failed, Toast.LENGTH_SHORT).show()
        return
    }

    if (record != null) {
        val id = record.hash
        val newUri = Uri.fromFile(targetFile)
        val modifiedAt = record.lastOpened
        // The stored name is newName without the .pdf suffix.
        dialog.repository.updatePath(id, newUri, newName, modifiedAt)

        val repository = dialog.repository
        repository.updateRecord {
            repository.touchRecord(id)
        }
    }

    val scanner = dialog.scanner
    val oldPath = sourceFile.absolutePath
    val newPath = targetFile.absolutePath
    // Launched in the scanner's scope and not awaited, so refreshAll may run before movePath
    // finishes.
    scanner.scope.launch {
        scanner.movePath(oldPath, newPath)
    }

    dialog.listener.refreshAll()
}
