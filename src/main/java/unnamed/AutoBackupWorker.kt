package unnamed

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * The daily automatic backup: everything (settings, history, text index) into the backup folder.
 * The run time is stored under "autoBackupLastRun"; a failure's message under
 * "autoBackupLastError" (cleared by a successful run), which the settings and the home banner show.
 */
class AutoBackupWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val context = applicationContext
        val preferences = AppPreferences(context)
        if (!preferences.getBoolean("autoBackupEnabled", false)) {
            return Result.success()
        }
        val folder = backupFolder(context, preferences)
        val error = if (folder == null) {
            context.getString(com.gitlab.dorleria.MjPdfReader.R.string.backup_folder_unavailable)
        } else {
            try {
                writeBackup(backupManager(context), folder, BackupCallback(true, true, true))
                null
            } catch (e: Exception) {
                e.describe(context)
            }
        }
        val editor = preferences.sharedPreferences.edit().putLong("autoBackupLastRun", System.currentTimeMillis())
        if (error == null) editor.remove("autoBackupLastError") else editor.putString("autoBackupLastError", error)
        editor.apply()
        return Result.success()
    }
}
