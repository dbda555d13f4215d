package unnamed

/**
 * Any exception from the block ends the transaction and is rethrown without marking it successful.
 */
internal suspend fun transactionCoroutine(transaction: WorkDatabaseRef, block: SuspendBlock) {
    // Runs the block inside a transaction; the transaction is ended on every path.
    transaction.beginTransaction()
    try {
        block.run()
    } catch (e: Throwable) {
        transaction.endTransaction()
        throw e
    }
    try {
        // Reached only when the block returned normally, so the work is never committed after a
        // failure.
        transaction.setTransactionSuccessful()
    } catch (e: Throwable) {
        transaction.endTransaction()
        throw e
    }
    transaction.endTransaction()
}
