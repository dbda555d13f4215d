package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine body launched from a click: kind 18 shows the options dialog [target] for the book
 * [argument]. [completion] is unused (kept from the merged lambda's constructor).
 */
class ScopedTask(
    private val target: Any?,
    private val argument: Any?,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            18 -> (target as RecordOptionsDialog).show(argument as BookItem)
            else -> throw IllegalArgumentException("ScopedTask kind $kind")
        }
    }
}
