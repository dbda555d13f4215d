package unnamed

import androidx.room.util.performSuspending
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StateTaskRunner(private val owner: BackupPresenter, private val kind: Int) {
    /**
     * The data settings' clear actions, run on IO in one transaction: kind 0 deletes the bookmarks,
     * 1 the reading history, any other kind the saved PDF passwords. Returns the rows changed.
     */
    suspend fun run(): Any? { val databases: AppDatabase.Companion = AppDatabase.Companion; val db = databases.getInstance(owner.requireContext().applicationContext); return withContext(Dispatchers.IO) { performSuspending(db, false, true, ActionDispatcher(when (kind) { 0 -> 29; 1 -> 8; else -> 9 })) } }
}
