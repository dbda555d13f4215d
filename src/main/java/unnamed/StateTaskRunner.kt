package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StateTaskRunner(private val owner: BackupPresenter, private val kind: Int) {
    /**
     * Kind 0 clears, 1 loads, and any other kind resets; database work runs on IO.
     */
    suspend fun run(): Any? { val value = owner.state.value; return when (kind) { 0 -> withContext(Dispatchers.IO) { value.database.clear() }; 1 -> value.load(); else -> withContext(Dispatchers.IO) { value.database.reset() } } }
}
