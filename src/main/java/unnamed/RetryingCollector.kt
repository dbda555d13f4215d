/*
 * Wraps an upstream flow and picks its behaviour by mode. Mode 0 collects again after each
 * upstream failure while a predicate allows it. Any other mode passes the collector and the
 * function to a ForwardingCollector for every element.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class RetryingCollector<T>(
    val upstream: Flow<T>,
    val transform: Function<*>,
    val mode: Int,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val predicate = transform as suspend FlowCollector<T>.(cause: Throwable, attempt: Long) -> Boolean
                var attempt = 0L
                while (true) {
                    // Only failures of the upstream are retried; a null cause means it completed
                    val cause = upstream.collectCatching(collector) ?: return
                    // The predicate gets the failure and a zero-based attempt count, and returning
                    // false rethrows the cause; a failure on the third collection, for example, is
                    // passed attempt 2.
                    if (!predicate(collector, cause, attempt)) throw cause
                    attempt++
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                upstream.collect(ForwardingCollector(0, collector, transform as Function2<Any?, Any?, Any?>))
            }
        }
    }
}
