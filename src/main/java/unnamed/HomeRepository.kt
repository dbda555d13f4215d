package unnamed

import android.net.Uri
import androidx.room.util.performBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.time.LocalDateTime

/**
 * The home screen's access to the library records (PdfRecord rows) through the data repository.
 * Changes made through it call [onChanged] on the main thread, so the lists reload.
 */
class HomeRepository(
    @JvmField val cache: CacheDatabase,
    @JvmField val scope: CoroutineScope,
    private val onChanged: () -> Unit,
) {
    private val dao: AppDatabase2
        get() = cache.database.pdfRecordDao()

    /** Every library record as a home list entry. */
    suspend fun loadLibrary(): List<BookItem> =
        withContext(Dispatchers.IO) { cache.allRecordsBlocking().map { BookItem.fromRecord(it) } }

    /** The record of the local file at [path], or null. */
    suspend fun findRecord(path: String): BackupRecord? = cache.recordByUri(Uri.fromFile(File(path)).toString())

    suspend fun findByHash(hash: String): BackupRecord? = cache.recordByHash(hash)

    /** Points the record [hash] at a new location; returns the number of changed rows. */
    suspend fun updatePath(hash: String, uri: Uri, fileName: String, lastOpened: LocalDateTime): Int =
        withContext(Dispatchers.IO) {
            performBlocking(dao.database, false, true, PdfRecordUpdateTask(dao, uri, fileName, lastOpened, hash)) as Int
        }

    /** Runs [block] off the main thread, then reports the change. */
    suspend fun <T> updateRecord(block: suspend () -> T): T {
        val result = withContext(Dispatchers.IO) { block() }
        withContext(Dispatchers.Main) { onChanged() }
        return result
    }

    /** Gives every record in [hashes] the reading [status]. */
    suspend fun updateReadingDirection(hashes: List<String>, status: ReadingStatus) =
        withContext(Dispatchers.IO) {
            for (hash in hashes) {
                performBlocking(dao.database, false, true, ReadingTask(dao, status, hash))
            }
        }

    /**
     * Reads the record [hash] back after a change made outside the opening of a book (a rename); its
     * last-opened time stays, so it keeps its place in Recent. Run it in [updateRecord], which
     * reloads the lists.
     */
    suspend fun touchRecord(hash: String): BackupRecord? = cache.recordByHash(hash)

    /** Sets the favourite and/or hidden flag of the record [hash] (null leaves a flag as it is). */
    suspend fun setFlags(hash: String, favorite: Boolean?, hidden: Boolean?) {
        if (hidden == null) {
            if (favorite != null) withContext(Dispatchers.IO) { NotifyAction(cache, hash, favorite).invoke() }
            return
        }
        val r = cache.recordByHash(hash) ?: return
        cache.saveRecord(
            BackupRecord(
                r.hash, r.pageNumber, r.uri, r.length, r.fileName, r.password, r.lastOpened, r.reading,
                favorite ?: r.favorite, r.cropMargins, r.cropMarginsVersion, r.autoScrollSpeed,
                r.readingDirectionOverride, r.detectedReadingDirection, r.documentTitle, hidden ?: r.hidden,
                r.textModeJoinParagraphs, r.textModeDetectHeadings, r.textModeCodeBlocks, r.sourceUri,
            ),
        )
    }

    /**
     * The record hash of [book]. A scanned file gets a new, never-opened record first (keyed by its
     * fingerprint); null when the file cannot be read.
     */
    suspend fun ensureRecord(book: BookItem): String? {
        if (book.fromLibrary) {
            return book.id
        }
        val path = book.path ?: return null
        val file = File(path)
        val hash =
            (if (book.coverKey.startsWith("h2")) book.coverKey else null)
                ?: withContext(Dispatchers.IO) { fingerprintOf(file)?.value }
                ?: return null
        if (cache.recordByHash(hash) == null) {
            cache.saveRecord(
                BackupRecord(
                    hash, 0, Uri.fromFile(file), if (book.pageCount > 0) book.pageCount else -1, file.name, null,
                    LocalDateTime.MIN, ReadingStatus.UNSET, false, null, 0, null, null, null, null, false,
                    null, null, null, null,
                ),
            )
        }
        return hash
    }

    /** Removes the book's record from the library (its file stays). */
    fun remove(book: BookItem) {
        scope.launch {
            if (book.fromLibrary) {
                cache.removeRecords(listOf(book.id))
            }
            withContext(Dispatchers.Main) { onChanged() }
        }
    }
}
