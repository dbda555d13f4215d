/*
 * Produces the text shown after a backup import, and writes a safety snapshot before an import
 * starts. The snapshot step makes sure the backup directory exists, and then has the manager write
 * a full backup of settings, history and text index. It then prunes stale snapshots and checks
 * that the new snapshot's name still appears in the directory listing. Any exception along the way
 * is turned into a localized abort message rather than thrown.
 */
package unnamed

import android.content.Context
import com.gitlab.dorleria.MjPdfReader.R
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Volatile
var importRunning = false

/**
 * SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope; work
 * runs on the IO dispatcher.
 */
val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/**
 * Builds one line per section that the backup contained. For example, a backup with preferences,
 * no records or timestamps, and zero skipped yields two lines: the finished line and the settings
 * line.
 */
internal fun buildImportSummary(context: Context, backup: BackupData, counts: ImportCounts): String {
    val lines = buildList {
        add(context.getString(R.string.backup_import_finished))

        if (backup.preferences != null) {
            add(context.getString(R.string.backup_import_done_settings, counts.settingsCount))
        }

        // History counts are shown if either records or timestamps were present.
        if (backup.records != null || backup.timestamps != null) {
            add(context.getString(R.string.backup_import_done_history, counts.historyCount, counts.historyFailed))
        }

        val skipped = counts.skippedCount
        if (skipped > 0) {
            add(context.getString(R.string.backup_import_skipped_settings, skipped))
        }
    }

    return lines.joinToString("\n")
}

/**
 * Writes a safety snapshot before an import. Returns null on success, otherwise the message
 * explaining why the import was aborted.
 */
internal suspend fun backupBeforeImport(context: Context, manager: BackupManager): String? {
    try {
        val file = BackupFiles.backupDirectory(context)

        // mkdirs is tried only when the path is not already a directory, and its failure aborts
        // the import.
        if (!file.isDirectory && !file.mkdirs()) {
            throw BackupException(R.string.backup_error_create_file)
        }

        val sink = DocumentFile.fromFile(file)
        val name = BackupFiles.snapshotFile("mj-pdf-pre-import")
        val callback = BackupCallback(
            includeSettings = true,
            includeHistory = true,
            includeTextIndex = true
        )

        manager.runInBackground(sink, name, callback)

        try {
            // Pruning runs after the write, so the listing below reflects the directory as the
            // cleanup left it.
            BackupFiles.clearStaleSnapshots(context)

            val files = BackupFiles.listFiles(BackupFiles.backupDirectory(context))
            var found = false

            if (files.isNotEmpty()) {
                val iterator = files.iterator()
                while (iterator.hasNext()) {
                    // Matching is by exact file name.
                    if (iterator.next().name == name) {
                        found = true
                        break
                    }
                }
            }

            // A missing snapshot is raised here so the catch below turns it into the abort
            // message.
            if (!found) {
                throw BackupException(R.string.backup_error_snapshot_not_retrievable)
            }

            return null
        } catch (ex: Exception) {
            return context.getString(R.string.backup_import_safety_aborted, ex.describe(context))
        }
    } catch (ex: Exception) {
        return context.getString(R.string.backup_import_safety_aborted, ex.describe(context))
    }
}

/** The message to show for a failure: a BackupException's own text, otherwise the exception's message. */
fun Throwable.describe(context: Context): String =
    if (this is BackupException) context.getString(messageRes) else (localizedMessage ?: javaClass.simpleName)
