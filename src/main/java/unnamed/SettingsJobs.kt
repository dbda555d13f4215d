package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.gitlab.dorleria.MjPdfReader.R
import kotlinx.coroutines.launch

/** The record options' favourite button: toggles the record's favourite flag. */
suspend fun toggleFavorite(dialog: RecordOptionsDialog, record: BackupRecord) {
    dialog.repository.updateRecord { dialog.repository.setFlags(record.hash, !record.favorite, null) }
}

/**
 * The record options' hide button: keeps [book] in the library (a scanned file gets a record) and
 * toggles its hidden flag.
 */
suspend fun toggleHidden(dialog: RecordOptionsDialog, book: BookItem, record: BackupRecord?) {
    val hash = record?.hash ?: dialog.repository.ensureRecord(book)
    if (hash == null) {
        Toast.makeText(dialog.context, R.string.history_action_blocked, Toast.LENGTH_SHORT).show()
        return
    }
    dialog.repository.updateRecord { dialog.repository.setFlags(hash, null, !(record?.hidden ?: book.hidden)) }
}

/**
 * A BackupManager over the app's database, for work that has no settings screen (the automatic
 * backup); the screen uses its own, [BackupPresenter.backupManagerLazy].
 */
fun backupManager(context: Context): BackupManager =
    BackupManager(context, CacheDatabase(ReaderJobs.appDatabase(context)))

/**
 * Where backups go: the app's folder "MJ PDF" in the folder the user chose (made when missing), or
 * the chosen folder itself when it is that folder, as the folder row's summary (PreferenceBuilder
 * 4) tells; null unless the chosen folder is still writable.
 */
fun backupFolder(context: Context, preferences: AppPreferences): DocumentFile? {
    val tree = preferences.getString("backupFolderTreeUri", null) ?: return null
    val folder = DocumentFile.fromTreeUri(context, Uri.parse(tree)) ?: return null
    if (!folder.canWrite()) return null
    if (DocumentsContract.getTreeDocumentId(Uri.parse(tree)).trim('/').endsWith("MJ PDF")) return folder
    return folder.findFile("MJ PDF") ?: folder.createDirectory("MJ PDF")
}

/** Writes one backup file named "backup-<time>.json" into [folder]. */
suspend fun writeBackup(manager: BackupManager, folder: DocumentFile, callback: BackupCallback): Any? =
    manager.runInBackground(folder, BackupFiles.snapshotFile("backup"), callback)

/**
 * "Back up now": writes what [BackupPresenter.callback] selects into the backup folder and says
 * how it went. Without a usable folder, the folder picker opens instead.
 */
suspend fun runBackup(presenter: BackupPresenter) {
    val context = presenter.requireContext().applicationContext
    val callback = presenter.callback ?: return
    val folder = backupFolder(context, presenter.appPreferences)
    if (folder == null) {
        Toast.makeText(context, R.string.backup_choose_folder_first, Toast.LENGTH_LONG).show()
        presenter.folderLauncher.launch(null)
        return
    }
    val message = try {
        writeBackup(presenter.backupManagerLazy.value as BackupManager, folder, callback)
        context.getString(R.string.backup_export_done)
    } catch (e: Exception) {
        context.getString(R.string.backup_export_failed, e.describe(context))
    }
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    presenter.refreshViews()
}

/**
 * Imports the backup file [uri] after the user confirmed: a safety snapshot is written first (so
 * the restore can be undone), then the backup replaces the data; the app restarts on the home
 * screen. Runs in the app-wide backup scope, so leaving the screen does not stop it.
 */
fun startImport(presenter: BackupPresenter, uri: Uri) {
    val context = presenter.requireContext().applicationContext
    val screenScope = presenter.lifecycleScope
    val manager = presenter.backupManagerLazy.value as BackupManager
    importRunning = true
    scope.launch {
        BackupImportJob(manager, BackupSource(uri), context, AppPreferences(context), true, screenScope).run()
    }
}

/** "Undo the last restore": imports the newest safety snapshot (without taking another one). */
suspend fun restoreLatestSnapshot(context: Context, presenter: BackupPresenter) {
    val snapshot = BackupFiles.findSnapshots(BackupFiles.backupDirectory(context)).firstOrNull() ?: return
    importRunning = true
    BackupImportJob(presenter.backupManagerLazy.value as BackupManager, BackupSource(Uri.fromFile(snapshot)), context, AppPreferences(context), false, presenter.lifecycleScope).run()
}
