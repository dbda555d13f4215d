package unnamed

/**
 * A repository whose cached query results can be brought up to date.
 */
interface QueryRepository {
    suspend fun refresh()
}
