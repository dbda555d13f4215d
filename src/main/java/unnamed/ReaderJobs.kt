package unnamed

import android.content.Context
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.print.PrintManager
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.gitlab.dorleria.MjPdfReader.R
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import androidx.lifecycle.viewModelScope
import androidx.room.util.performBlocking
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.util.UUID

/** The reader's database work, run by its coroutine blocks (RecordOpenJob, DirectionUpdateTask). */
object ReaderJobs {
    /** The app's database (the static AppDatabase.Companion holds it). */
    @JvmStatic
    fun appDatabase(context: Context): AppDatabase {
        val companion: AppDatabase.Companion = AppDatabase.Companion
        return companion.getInstance(context.applicationContext)
    }

    private fun database(context: Context) = CacheDatabase(appDatabase(context))

    /**
     * Saves that the document uri was opened now: its record gets the uri and file name, or a new
     * record is made, and the password when the user asked to keep it. Nothing is saved with saveState off, without a fingerprint, or when another
     * document is open by now.
     */
    @JvmStatic
    suspend fun recordOpen(drawer: PageDrawer, saveState: Boolean, name: String?, documentId: Long, uri: Uri?) {
        if (!saveState || uri == null || !drawer.annotationState.checkDocument(documentId, uri)) {
            return
        }
        val document = drawer.document
        val hash = document.fileHash ?: return
        val fileName = document.fileName ?: name ?: ""
        val pageCount = document.pageCount
        val title = document.name
        val context = drawer.owner.root.context
        withContext(Dispatchers.IO) {
            val database = database(context)
            if (database.recordByHash(hash) != null) {
                database.invoke(hash, uri, fileName)
            } else {
                database.saveRecord(
                    BackupRecord(
                        hash, 0, uri, pageCount, fileName, null, LocalDateTime.now(), ReadingStatus.UNSET, false,
                        null, 0, null, null, null, title, false, null, null, null, null,
                    )
                )
            }
            if (document.savePassword && document.password != null) {
                savePassword(context, hash, document.password)
            }
        }
        // From now on the pages turned are saved with this record (CallbackDispatcher kind 12).
        document.sourceId = hash
    }

    /** Keeps password with the record of the document with the fingerprint hash. */
    private fun savePassword(context: Context, hash: String, password: String) {
        performBlocking(appDatabase(context), false, true) { connection ->
            connection.prepare("UPDATE PdfRecord SET password = ? WHERE hash = ?").use { statement ->
                statement.bindText(1, password)
                statement.bindText(2, hash)
                statement.step()
            }
        }
    }

    /**
     * Saves the reading-direction override (null = follow the document) of the document with the
     * fingerprint hash.
     */
    @JvmStatic
    suspend fun saveReadingDirection(context: Context, hash: String, direction: ReadingDirection?) {
        val appContext = context.applicationContext
        withContext(Dispatchers.IO) {
            performBlocking(appDatabase(appContext), false, true) { connection ->
                connection.prepare("UPDATE PdfRecord SET readingDirectionOverride = ? WHERE hash = ?").use { statement ->
                    if (direction == null) statement.bindNull(1) else statement.bindText(1, direction.name)
                    statement.bindText(2, hash)
                    statement.step()
                }
            }
        }
    }

    /** Auto-scroll goes on at the speed kept with the open document's record, when it keeps one. */
    @JvmStatic
    fun loadAutoScrollSpeed(scroll: OverlayController): Job = scroll.state.viewModelScope.launch {
        val hash = scroll.state.document.fileHash ?: return@launch
        val speed = database(scroll.view.context).findAutoScrollSpeed(hash) as Int? ?: return@launch
        if (hash == scroll.state.document.fileHash) scroll.apply(speed, false)
    }

    /**
     * Keeps the auto-scroll speed the user chose with the open document's record (once its open was
     * recorded). The speed is read when the write runs, so the last write keeps the last choice.
     */
    @JvmStatic
    fun saveAutoScrollSpeed(scroll: OverlayController): Job = scroll.state.viewModelScope.launch {
        val hash = scroll.state.document.sourceId ?: return@launch
        val context = scroll.view.context.applicationContext
        withContext(Dispatchers.IO) {
            performBlocking(appDatabase(context), false, true) { connection ->
                connection.prepare("UPDATE PdfRecord SET autoScrollSpeed = ? WHERE hash = ?").use { statement ->
                    statement.bindLong(1, scroll.value.toLong())
                    statement.bindText(2, hash)
                    statement.step()
                }
            }
        }
    }

    /**
     * Reads the bookmarked pages of the open document (kept under its fingerprint) into
     * state.bookmarkedPages, off the main thread; the menu then shows whether the page is
     * bookmarked (ActionSupplier 5).
     */
    @JvmStatic
    fun loadBookmarks(controller: PdfViewHolder): Job = controller.scope.launch {
        val state = controller.state
        val hash = state.document.fileHash ?: return@launch
        val bookmarks = database(controller.activity).findBookmarks(hash) as List<*>
        if (hash == state.document.fileHash) {
            state.bookmarkedPages.clear()
            bookmarks.forEach { state.bookmarkedPages.add((it as UserBookmark).pageIndex) }
            controller.refreshUi()
        }
    }

    /**
     * Keeps the crop choice with the open document's record (once its open was recorded): the
     * margins found while they are cropped (PageSize), none otherwise.
     */
    @JvmStatic
    fun saveCropMargins(controller: PdfViewHolder): Job = controller.scope.launch {
        val hash = controller.container.sourceId ?: return@launch
        val file = controller.view.pdfFile
        val crop = controller.state.hideMargins
        val context = controller.activity.applicationContext
        withContext(Dispatchers.IO) {
            val margins = if (crop && file != null && !file.isDisposed) PageSize(file.findContentCrops()).encode() else null
            performBlocking(appDatabase(context), false, true) { connection ->
                connection.prepare("UPDATE PdfRecord SET cropMargins = ?, cropMarginsVersion = ? WHERE hash = ?").use { statement ->
                    if (margins == null) statement.bindNull(1) else statement.bindText(1, margins)
                    statement.bindLong(2, PageSize.VERSION.toLong())
                    statement.bindText(3, hash)
                    statement.step()
                }
            }
        }
    }

    /**
     * A document shared by another app (a content uri the app holds no lasting grant for) may be
     * copied into the app's storage, as the "sharedCopyMode" setting says: ASK shows the
     * copy-consent prompt (ReaderActionHandler 17), ALWAYS copies it (CopyConsentAction), NEVER
     * leaves it where it is. The size and name are looked up off the main thread.
     */
    @JvmStatic
    fun offerCopy(controller: PdfViewHolder, uri: Uri): Job? {
        val activity = controller.activity
        val policy = controller.preferences.sharedCopyMode
        if (uri.scheme != "content" || policy == StoragePolicy.NEVER ||
            activity.contentResolver.persistedUriPermissions.any { it.uri == uri && it.isReadPermission }) {
            return null
        }
        return controller.scope.launch {
            val request = withContext(Dispatchers.IO) {
                val size = runCatching {
                    activity.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                        val column = cursor.getColumnIndex(OpenableColumns.SIZE)
                        if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) cursor.getLong(column) else null
                    }
                }.getOrNull()
                val hasSpace = size == null || activity.filesDir.usableSpace > size
                ImportRequest(UUID.randomUUID().toString(), uri, PageDrawer.displayName(activity, uri), size, hasSpace)
            }
            if (policy == StoragePolicy.ALWAYS) {
                CopyConsentAction(controller, request).invoke()
            } else {
                ReaderActionHandler(controller, 17).invoke(request)
            }
        }
    }

    /**
     * Finds the fingerprint of uri and keeps it with the open document, if that is still uri with
     * the id documentId and its fingerprint is not known yet.
     */
    @JvmStatic
    suspend fun prepareDocument(drawer: PageDrawer, documentId: Long, uri: Uri) {
        val context = drawer.owner.root.context
        val hash = withContext(Dispatchers.IO) { PageDrawer.fingerprint(context, uri) } ?: return
        val document = drawer.document
        if (document.id == documentId && document.uri == uri && document.fileHash == null) {
            document.fileHash = hash
        }
    }

    /** Copies the open document to uri (a file the user made, named targetName); a snackbar tells the outcome. */
    @JvmStatic
    suspend fun saveCopy(controller: PdfViewHolder, targetName: String, uri: Uri) {
        val activity = controller.activity
        val source = controller.state.document.uri
        val copied = source != null && withContext(Dispatchers.IO) {
            runCatching {
                val resolver = activity.contentResolver
                resolver.openInputStream(source)?.use { input ->
                    resolver.openOutputStream(uri, "wt")?.use { output -> input.copyTo(output) }
                } != null
            }.getOrDefault(false)
        }
        val root = controller.binding.root
        val message = if (copied) activity.getString(R.string.copy_saved, targetName) else activity.getString(R.string.copy_save_failed)
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
    }

    /** Copies file into the Downloads folder as fileName; with notify a snackbar tells the outcome. */
    @JvmStatic
    suspend fun saveToDownloads(notify: Boolean, controller: FullScreenOverlayController, fileName: String, file: File) {
        val activity = controller.host as MainActivity
        val collection = if (Build.VERSION.SDK_INT >= 29) MediaStore.Downloads.EXTERNAL_CONTENT_URI else Uri.EMPTY
        val saved = savePublic(activity, collection, Environment.DIRECTORY_DOWNLOADS, fileName, "application/pdf") { output ->
            FileInputStream(file).use { input -> input.copyTo(output) }
            true
        }
        if (notify) {
            val root = (controller.binding as ActivityBinding).root
            val message = if (saved) R.string.saved_to_downloads else R.string.save_to_download_failed
            Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Saves a PNG of the PDF view as it shows the page to the device's Pictures, as
     * saveToDownloads saves a copy (through the media store from Android 10 on); a snackbar tells
     * where it went.
     */
    @JvmStatic
    fun saveScreenshot(controller: PdfViewHolder): Job {
        val activity = controller.activity
        val view = controller.view
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val document = controller.container
        val name = "${document.getDisplayName()?.substringBeforeLast('.') ?: "page"}-${document.currentPage + 1}-${System.currentTimeMillis()}.png"
        return controller.scope.launch {
            val saved = savePublic(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, name, "image/png") { output ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            }
            val message = if (saved) activity.getString(R.string.screenshot_saved, Environment.DIRECTORY_PICTURES + "/" + name) else activity.getString(R.string.screenshot_failed)
            Snackbar.make(controller.binding.root, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Writes a file named name into the device's public folder directory (Downloads, Pictures):
     * through the media store's collection from Android 10 on, else straight into the folder;
     * false when write or the folder fails.
     */
    private suspend fun savePublic(context: Context, collection: Uri, directory: String, name: String, mimeType: String, write: (OutputStream) -> Boolean): Boolean =
        withContext(Dispatchers.IO) {
            runCatching {
                if (Build.VERSION.SDK_INT >= 29) {
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
                    }
                    val resolver = context.contentResolver
                    val target = resolver.insert(collection, values) ?: return@runCatching false
                    resolver.openOutputStream(target, "w")?.use(write) ?: false
                } else {
                    val folder = Environment.getExternalStoragePublicDirectory(directory)
                    folder.mkdirs()
                    FileOutputStream(File(folder, name)).use(write)
                }
            }.getOrDefault(false)
        }

    /**
     * Prints the document of cache: a copy made for printing (PrintDocumentCache.cacheUri) goes to
     * the system's print dialog; a snackbar tells when no copy could be made.
     */
    @JvmStatic
    fun startPrint(cache: PrintDocumentCache): Job = cache.callbacks.launch {
        val uri = cache.printConfig.uri ?: return@launch
        val file = withContext(Dispatchers.IO) { PrintDocumentCache.cacheUri(cache, uri) }
        val activity = cache.activity
        if (activity.isFinishing || activity.isDestroyed) return@launch
        if (file == null) {
            Snackbar.make(cache.printSettings.root, R.string.print_failed, Snackbar.LENGTH_LONG).show()
            return@launch
        }
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(cache.printConfig.getDisplayName(), PdfWriteSource(activity, Uri.fromFile(file)), null)
    }
}
