@file:JvmName("CacheCalls")

package unnamed

import androidx.room.util.performBlocking

/*
 * Typed Kotlin entry points for the CacheDatabase methods the home screen uses. CacheDatabase is a
 * Java class; its methods that take a Continuation last are suspend functions returning Any?.
 */

suspend fun CacheDatabase.recordByHash(hash: String): BackupRecord? = findByHash(hash) as BackupRecord?

suspend fun CacheDatabase.recordByUri(uri: String): BackupRecord? = findByUri(uri) as BackupRecord?

suspend fun CacheDatabase.saveRecord(record: BackupRecord) {
    save(record)
}

suspend fun CacheDatabase.removeRecords(hashes: List<String>) {
    deleteRecords(hashes)
}

suspend fun CacheDatabase.deleteByPaths(paths: List<String>) {
    deleteScanned(paths)
}

suspend fun CacheDatabase.upsertAll(files: List<FileItem>) {
    saveScanned(files)
}

/** Every ScannedPdfCache row (the query of ActionDispatcher case 14); blocks, call it off the main thread. */
@Suppress("UNCHECKED_CAST")
fun CacheDatabase.loadAll(): List<FileItem> {
    val dao = database.scannedPdfCacheDao()
    return performBlocking(dao.database, true, false, ActionDispatcher(14)) as List<FileItem>
}
