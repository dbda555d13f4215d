package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Hands the result of an import to the backup screen while it is showing. The screen sets
 * [listener] while it is shown and clears it when it goes; without it, or when the import's scope
 * is no longer active, nothing is shown and the caller keeps the message for later.
 */
object BackupRestart {
    @Volatile
    @JvmField
    var listener: ((message: String, failedBackup: Boolean) -> Boolean)? = null

    /** Shows the import's result message; false when no screen took it. */
    @JvmStatic
    fun run(scope: CoroutineScope, message: String): Boolean =
        scope.isActive && (listener?.invoke(message, false) ?: false)

    /** Shows why the import was cancelled after the safety backup failed; false when no screen took it. */
    @JvmStatic
    fun runAfterBackupFailure(scope: CoroutineScope, message: String): Boolean =
        scope.isActive && (listener?.invoke(message, true) ?: false)
}
