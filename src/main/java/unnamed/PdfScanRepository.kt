/*
 * Maintains a list of PDF files on the device, persisted through the store and published through a
 * StateFlow. At start it publishes the stored entries and then asks for a sync. A sync reads
 * MediaStore, walks the scan roots and drops entries whose files are gone. It then publishes the
 * list and fills in fingerprints and page counts for entries that lack them. Every stage edits a
 * private path-keyed map and republishes it, and removedPaths keeps deletions made by removePaths
 * and movePath out of any sync already running.
 */
package unnamed

import android.content.Context
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.shockwave.pdfium.PdfiumCore
import java.io.File
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Keeps an index of the PDF files on the device, built from MediaStore and a walk of the scan roots.
 */
class PdfScanRepository(
    private val context: Context,
    val fileStore: CacheDatabase,
) {
    companion object {
        /**
         * Volatile lets a thread that reads instance outside the lock see an instance another
         * thread has just written.
         */
        @Volatile
        var instance: PdfScanRepository? = null

        /** The process's scanner, made on first use over [store]. */
        @JvmStatic
        fun getInstance(context: Context, store: CacheDatabase): PdfScanRepository =
            instance ?: synchronized(this) {
                // The second check inside the lock keeps two threads that both passed the first
                // check from building two scanners.
                instance ?: PdfScanRepository(context.applicationContext, store).also { instance = it }
            }
    }

    /**
     * With SupervisorJob, a failing sync or pending rerun does not cancel the scope, so later
     * launches still run.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val pdfiumCore by lazy { PdfiumCore(context) }
    val settings: AppPreferences by lazy { AppPreferences(context) }
    /**
     * The list is empty and initialized is false until the first publishState.
     */
    val uiState = MutableStateFlow(ScanState(emptyList(), false, false))
    val state: StateFlow<ScanState> = uiState.asStateFlow()
    private var syncJob: Job? = null
    private var pendingJob: Job? = null
    /**
     * Zero makes the first non-immediate request pass the five-minute check; it is set only after
     * a sync has finished its indexing step.
     */
    private var lastSyncTime: Long = 0L
    /**
     * True only while a sync that began with an empty list is scanning, so progress publishes from
     * scanFiles report loading.
     */
    private var forceUpdate = false

    /** Done once the stored items are shown: a scan starts from them, so none of its results is replaced. */
    private val storedShown = CompletableDeferred<Unit>()

    /**
     * Paths that [removePaths] and [movePath] dropped since the running sync began: its own item map
     * still holds them, so it leaves them out of what it publishes and stores.
     */
    private val removedPaths: MutableSet<String> = ConcurrentHashMap.newKeySet()

    init {
        scope.launch {
            // Stored results make an unconfigured scan mode WHOLE_DEVICE.
            ActivityTaskCoroutine(3, this@PdfScanRepository).run()
            // The map is keyed by path, so a later upsert of the same path replaces its entry.
            val itemMap = LinkedHashMap<String, FileItem>()
            for (item in fileStore.loadAll()) {
                itemMap[item.path] = item
            }
            // The loading flag is false because this list came from the store, not from a running
            // scan.
            publishState(itemMap, false)
            storedShown.complete(Unit)
            requestSync(false)
        }
    }

    private fun publishState(
        itemMap: LinkedHashMap<String, FileItem>,
        force: Boolean,
    ) {
        // This also removes the paths from the caller's map, so later saves and publishes built
        // from that map lack them too.
        itemMap.keys.removeAll(removedPaths)
        val nextItems = itemMap.values.toList()
        // If another publish changed the state between the read and compareAndSet, the loop
        // retries on the newer value so its other fields are kept.
        while (true) {
            val current = uiState.value
            if (uiState.compareAndSet(current, current.copy(files = nextItems, loading = force, initialized = true))) {
                return
            }
        }
    }

    private fun upsertFile(
        itemMap: LinkedHashMap<String, FileItem>,
        pending: MutableList<FileItem>,
        path: String,
        size: Long,
        modified: Long,
    ) {
        val current = itemMap[path]
        // Times are compared in whole seconds because MediaStore gives seconds scaled to
        // milliseconds. A stored 5_123 ms and a MediaStore 5_000 ms both give 5, so the entry is
        // kept unchanged.
        if (current != null && current.size == size && current.modified / 1000L == modified / 1000L) {
            return
        }
        // A new or changed file starts with a null fingerprint and 0 pages, which makes
        // indexNewPdfs process it.
        val itemFile = FileItem(path, size, modified, null, 0)
        itemMap[path] = itemFile
        pending += itemFile
    }

    private suspend fun scanFiles(
        itemMap: LinkedHashMap<String, FileItem>,
        seenPaths: HashSet<String>,
        roots: List<File>,
    ) {
        val pending = ArrayList<FileItem>()
        var lastPublishAt = System.currentTimeMillis()
        val files =
            roots
                .asSequence()
                .flatMap { root -> ActionDispatcher(19).invoke(root) as Sequence<File> }
                .filter { file -> file.isFile && file.name.endsWith(".pdf", true) }
        for (file in files) {
            val path = file.absolutePath
            upsertFile(itemMap, pending, path, file.length(), file.lastModified())
            // Every file found is recorded, changed or not, so removeMissingFiles keeps its entry.
            seenPaths += path
            val now = System.currentTimeMillis()
            // Publish progress every 50 new entries or every 300 ms.
            if (pending.size >= 50 || now - lastPublishAt >= 300L) {
                // saveBatches empties pending, so the count of 50 restarts after each flush.
                saveBatches(pending)
                publishState(itemMap, forceUpdate)
                lastPublishAt = now
            }
        }
        // Flushes whatever is left, fewer than 50 entries.
        saveBatches(pending)
    }

    private suspend fun queryMediaStore(
        itemMap: LinkedHashMap<String, FileItem>,
        seenPaths: HashSet<String>,
    ) {
        val pending = ArrayList<FileItem>()
        try {
            context.contentResolver
                .query(
                    MediaStore.Files.getContentUri("external"),
                    arrayOf("_data", "_size", "date_modified"),
                    "mime_type = ? OR _data LIKE ?",
                    arrayOf("application/pdf", "%.pdf"),
                    null,
                )?.use { cursor ->
                    val dataIndex = cursor.getColumnIndex("_data")
                    val sizeIndex = cursor.getColumnIndex("_size")
                    val modifiedIndex = cursor.getColumnIndex("date_modified")
                    // When a column is missing, return@use leaves only the cursor block; nothing
                    // is read, but the cursor is still closed.
                    if (dataIndex < 0 || sizeIndex < 0 || modifiedIndex < 0) {
                        return@use
                    }
                    while (cursor.moveToNext()) {
                        val path = cursor.getString(dataIndex)
                        // The selection also matches rows by MIME type alone, so rows whose path
                        // does not end in .pdf are skipped here.
                        if (path.isNullOrBlank() || !path.endsWith(".pdf", true)) {
                            continue
                        }
                        upsertFile(
                            itemMap,
                            pending,
                            path,
                            cursor.getLong(sizeIndex),
                            cursor.getLong(modifiedIndex) * 1000L,
                        )
                        seenPaths += path
                    }
                }
        } catch (e: Throwable) {
            // Query failures are ignored; whatever was read so far is still saved.
        }
        saveBatches(pending)
    }

    private suspend fun removeMissingFiles(
        itemMap: LinkedHashMap<String, FileItem>,
        seenPaths: HashSet<String>,
    ) {
        // An entry is dropped only if neither source saw it this sync and the file is also absent
        // on disk.
        val missing =
            buildList {
                itemMap.keys.forEach { path ->
                    if (path !in seenPaths && !File(path).exists()) {
                        add(path)
                    }
                }
            }
        if (missing.isEmpty()) {
            return
        }
        // The entries leave the map first; the store deletes follow in chunks of 500.
        missing.forEach(itemMap::remove)
        missing.chunked(500).forEach { batch ->
            fileStore.run { fileStore.deleteByPaths(batch) }
        }
    }

    private suspend fun indexNewPdfs(
        itemMap: LinkedHashMap<String, FileItem>,
        mode: ScanMode,
    ) {
        // A null result means no root filter, so every unindexed entry qualifies.
        val roots = resolveRoots(mode, settings.roots)
        val pending =
            itemMap.values.filter { file ->
                val fingerprint = file.fingerprint
                // Entries whose fingerprint already starts with "h2" are skipped, which keeps
                // already indexed files from being read again.
                if (fingerprint != null && fingerprint.startsWith("h2")) {
                    return@filter false
                }
                // A path counts when it equals a root or lies under it with a separator, so /a/b
                // does not take in /a/bc/x.pdf.
                roots == null || roots.any { root -> file.path == root || file.path.startsWith(root + File.separatorChar) }
            }
        if (pending.isEmpty()) {
            return
        }

        val cache = ArrayList<FileItem>()
        for (file in pending) {
            val path = file.path
            // A null fingerprint leaves the entry untouched and unsaved, so the next sync tries it
            // again.
            val fingerprint = fingerprintOf(File(path))?.value
            if (fingerprint != null) {
                // Any failure in opening or counting gives 0 pages, but the fingerprint is still
                // stored.
                val pageCount =
                    runCatching {
                        val descriptor =
                            ParcelFileDescriptor.open(
                                File(path),
                                ParcelFileDescriptor.MODE_READ_ONLY,
                            )
                        val document =
                            try {
                                pdfiumCore.newDocument(descriptor)
                            } catch (e: Throwable) {
                                runCatching { descriptor.close() }
                                // This makes 0 the value of the runCatching block after the
                                // descriptor is closed on a failed open.
                                return@runCatching 0
                            }
                        try {
                            pdfiumCore.getPageCount(document)
                        } finally {
                            pdfiumCore.closeDocument(document)
                        }
                    }.getOrDefault(0)
                val updated = file.copy(fingerprint = fingerprint, pages = pageCount)
                itemMap[path] = updated
                cache += updated
            }
            // saveBatches clears cache after each save, so stored progress is published every 25
            // indexed files.
            if (cache.size >= 25) {
                saveBatches(cache)
                publishState(itemMap, false)
            }
            // Yielding between files lets cancellation and other coroutines on the IO pool run
            // during long indexing.
            yield()
        }
        saveBatches(cache)
        publishState(itemMap, false)
    }

    private fun scanRoots(mode: ScanMode): List<File> {
        // Any mode other than SELECTED_LOCATIONS walks the single storage root.
        if (mode == ScanMode.SELECTED_LOCATIONS) {
            return selectedLocations(settings.roots).map { path -> File(path) }
        }
        return listOf(File(StoragePaths.ROOT))
    }

    fun getVisibleFiles(): List<FileItem> {
        val roots = resolveRoots(settings.scanMode, settings.roots)
        // Null roots means no filter, and the whole published list is returned.
        if (roots == null) {
            return uiState.value.files
        }
        return uiState.value.files.filter { file ->
            roots.any { root -> file.path == root || file.path.startsWith(root + File.separatorChar) }
        }
    }

    private suspend fun saveBatches(pending: MutableList<FileItem>) {
        // Paths deleted while this batch was built are left out, so a running sync cannot store
        // them again.
        pending.removeAll { it.path in removedPaths }
        if (pending.isEmpty()) {
            return
        }
        pending.chunked(500).forEach { batch ->
            fileStore.run { fileStore.upsertAll(batch) }
        }
        // Clearing lets callers keep using the same list for the next batch.
        pending.clear()
    }

    /** Starts a scan (the callers' name for [requestSync]). */
    fun startScan(immediate: Boolean) = requestSync(immediate)

    /**
     * Starts a scan unless one is running; without [immediate] it waits at least five minutes after the last one.
     */
    @Synchronized
    fun requestSync(immediate: Boolean) {
        // The folder view groups by the roots of the mode chosen now, even while a scan still runs.
        StoragePaths.currentRoots = resolveRoots(settings.scanMode, settings.roots) ?: listOf(StoragePaths.ROOT)
        // The roots are updated before this check, so they follow the chosen mode even when no
        // scan can start.
        if (!PermissionChecks.isGranted(context)) {
            return
        }

        val current = syncJob
        // At most one pending rerun exists at a time, and non-immediate requests during a scan are
        // dropped.
        if (current?.isActive == true) {
            // An immediate request during a scan (new locations, a deleted file) runs once after it.
            if (immediate && pendingJob?.isActive != true) pendingJob = scope.launch { current.join(); requestSync(true) }
            return
        }

        val interval = System.currentTimeMillis() - lastSyncTime
        if (!immediate && interval < 300_000L) {
            return
        }

        syncJob =
            scope.launch {
                // Waiting for the stored entries means the map below starts from them instead of
                // an empty list.
                storedShown.await()
                // Removals made before this point are already missing from the published list, so
                // only later ones need tracking.
                removedPaths.clear()
                val itemMap = LinkedHashMap<String, FileItem>()
                for (item in uiState.value.files) {
                    itemMap[item.path] = item
                }
                val seenPaths = HashSet<String>()
                val mode = settings.scanMode
                // Marks the scan as loading in progress publishes only when there was nothing
                // stored to show.
                forceUpdate = itemMap.isEmpty()
                // Both sources fill seenPaths before removeMissingFiles runs, so a file found by
                // either one is kept.
                queryMediaStore(itemMap, seenPaths)
                scanFiles(itemMap, seenPaths, scanRoots(mode))
                removeMissingFiles(itemMap, seenPaths)
                forceUpdate = false
                // The scanned list is shown with loading false before the slower page counting
                // starts.
                publishState(itemMap, false)
                indexNewPdfs(itemMap, mode)
                // If the sync is cancelled or throws before this point, lastSyncTime keeps its old
                // value.
                lastSyncTime = System.currentTimeMillis()
            }
    }
    /**
     * Where the file last seen at [path] is now: the path itself while it exists, else the one
     * indexed file with the same name and size (a file moved to another folder), else null.
     */
    suspend fun scanPath(path: String): String? {
        val file = File(path)
        if (file.isFile) {
            return path
        }
        // The size of the entry last recorded at this path narrows the match; if there is no such
        // entry, the name alone decides.
        val known = uiState.value.files.firstOrNull { it.path == path }
        val candidates =
            uiState.value.files.filter { item ->
                item.path != path && File(item.path).name == file.name && (known == null || item.size == known.size)
            }
        // No match or more than one same-named match gives null rather than a guess.
        val found = candidates.singleOrNull() ?: return null
        yield()
        return if (File(found.path).isFile) found.path else null
    }

    /** Drops the index entries of deleted files, so the lists lose them even while a scan runs. */
    suspend fun removePaths(paths: List<String>) {
        // The set is filled first, so any publish or save from a running sync already excludes
        // these paths.
        removedPaths += paths
        val itemMap = LinkedHashMap<String, FileItem>()
        for (item in uiState.value.files) {
            itemMap[item.path] = item
        }
        paths.forEach(itemMap::remove)
        fileStore.deleteByPaths(paths)
        // The current loading flag is kept so a running scan still shows as loading.
        publishState(itemMap, uiState.value.loading)
    }

    /** Moves the index entry of a renamed or moved file from [oldPath] to [newPath]. */
    suspend fun movePath(oldPath: String, newPath: String) {
        removedPaths += oldPath
        // A path deleted earlier and now reused by the move must not stay hidden.
        removedPaths -= newPath
        val itemMap = LinkedHashMap<String, FileItem>()
        for (item in uiState.value.files) {
            itemMap[item.path] = item
        }
        val old = itemMap.remove(oldPath)
        val file = File(newPath)
        // A known entry keeps its size, fingerprint and pages; an unknown one starts with a null
        // fingerprint so a later sync indexes it.
        val moved = old?.copy(path = newPath, modified = file.lastModified()) ?: FileItem(newPath, file.length(), file.lastModified(), null, 0)
        itemMap[newPath] = moved
        fileStore.deleteByPaths(listOf(oldPath))
        fileStore.upsertAll(listOf(moved))
        publishState(itemMap, false)
    }
}
