package unnamed

import android.widget.Toast
import com.gitlab.dorleria.MjPdfReader.R
import kotlinx.coroutines.CoroutineScope

/**
 * A batch action on the selected home books, by kind: 0 set the reading status at [index] of
 * ReadingStatus.entries, 1 favourite all (or none when all are), 2 remove from the library,
 * 3 delete the files. The selection ends afterwards.
 */
class SelectionTask(
    private val controller: SelectionController,
    private val list: List<BookItem>,
    private val index: Int,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = controller.host
        val repository = activity.pdfRepository
        when (kind) {
            0 -> {
                applyReadingDirection(list, activity, index)
                return
            }
            1 -> {
                val favorite = !list.all { it.favorite }
                val hashes = list.mapNotNull { activity.recordOptionsDialog.resolveName(it) }
                if (hashes.size < list.size) {
                    Toast.makeText(activity, R.string.history_action_blocked, Toast.LENGTH_SHORT).show()
                }
                repository.updateRecord { hashes.forEach { repository.setFlags(it, favorite, null) } }
            }
            2 -> {
                val hashes = list.filter { it.fromLibrary }.map { it.id }
                repository.updateRecord { repository.cache.removeRecords(hashes) }
            }
            else -> deleteBooks(list, activity, false)
        }
        controller.clear()
    }
}
