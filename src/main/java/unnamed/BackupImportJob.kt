/*
 * Imports a backup in stages: it reads the backup file, makes a safety backup first when
 * autoBackup is set, and then restores on IO. Each outcome message goes to the importResultPending
 * preference. The two early failures first hand their message to BackupRestart on Main, and store
 * it only when that call returns false. After the restore attempt, whether it succeeded or not,
 * the automatic backup work is cancelled and rescheduled from the restored settings. Then
 * importRunning is cleared and ClearTask runs on Main.
 */
package unnamed

import android.content.Context
import androidx.work.WorkManager
import com.gitlab.dorleria.MjPdfReader.R
import kotlinx.coroutines.CoroutineScope as CoroutineScope2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class BackupImportJob(
    val backupManager: BackupManager,
    val backupSource: BackupSource,
    val context: Context,
    val settings: AppPreferences,
    val autoBackup: Boolean,
    val scope: CoroutineScope2,
) {
    suspend fun run() {
        val backup = try {
            backupManager.readBackupFile(backupSource.uri)
        } catch (e: Exception) {
            val message = context.getString(R.string.backup_import_failed_before_changes, e.describe(context))
            importRunning = false
            if (!withContext(Dispatchers.Main) { BackupRestart.run(scope, message) }) settings.sharedPreferences.edit().putString("importResultPending", message).apply()
            return
        }

        if (autoBackup) {
            // A non-null result means the safety backup failed and the import is aborted
            val failure = backupBeforeImport(context, backupManager)
            if (failure != null) {
                importRunning = false
                if (!withContext(Dispatchers.Main) { BackupRestart.runAfterBackupFailure(scope, failure) }) settings.sharedPreferences.edit().putString("importResultPending", failure).apply()
                return
            }
        }

        try {
            // NonCancellable lets the restore run to its end even if the calling coroutine is
            // cancelled meanwhile.
            val result = withContext(NonCancellable + Dispatchers.IO) { backupManager.restore(backup) }
            settings.sharedPreferences.edit().putString("importResultPending", buildImportSummary(context, backup, result)).apply()
        } catch (e: Exception) {
            // A restore failure is only stored, not returned, so the rescheduling, the flag reset
            // and ClearTask below still run.
            val message = context.getString(R.string.backup_import_failed_after_wipe, e.describe(context))
            settings.sharedPreferences.edit().putString("importResultPending", message).apply()
        }

        WorkManager.getInstance(context).cancelUniqueWork("autoBackupWork")
        // With the automatic backup on in the restored settings, it is scheduled again at their time.
        if (settings.getBoolean("autoBackupEnabled", false)) AutoBackupScheduler.scheduleAtStoredTime(context, settings)
        importRunning = false
        withContext(Dispatchers.Main) { ClearTask.run(context) }
    }
}
