package unnamed

import android.database.SQLException

/**
 * Runs the check in an immediate transaction; returns an empty set when the connection is
 * already inside a transaction or the SQL fails.
 */
internal suspend fun readInvalidatedTables(tracker: di1, connection: bh1): Set<*> {
    // Checked first so no transaction is begun inside one the caller already holds.
    if (connection.c()) {
        return emptySet<Any>()
    }
    return try {
        connection.a(ah1.IMMEDIATE) { scope: kq0 -> di1.a(tracker, scope) }
    } catch (e: SQLException) {
        emptySet<Any>()
    }
}
