package unnamed

import android.content.Context
import android.database.DataSetObservable
import android.net.Uri
import android.os.AsyncTask
import android.provider.OpenableColumns
import com.github.barteksc.pdfviewer.PDFView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

/**
 * Loads documents into the reader's PDF view. A load first looks up what is known about the
 * document (its name, fingerprint and saved record: page, password, margins), then configures the
 * view for it and opens it with a PdfLoadTask; its listeners hear the result.
 */
class PageDrawer(
    @JvmField val owner: ActivityBinding,
    @JvmField val annotationState: AnnotationState,
    @JvmField val scope: CoroutineScope,
) {
    /** Told when the open document's state changed (loaded, failed). */
    @JvmField val notifier = DataSetObservable()
    /** Hear every load's result (Listener.onLoaded / onError). */
    @JvmField val listeners = ArrayList<Listener>()
    @JvmField val document: Container = annotationState.document
    /** Configures and starts a load: (Configurator, page, PageSize margins, RenderCallback) -> Unit (PdfDrawAction). */
    @JvmField var drawFunction: kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Any?>? = null
    /** Adds the reader's listeners and settings to each load's Configurator (Configurator -> Configurator). */
    @JvmField var configure: kotlin.jvm.functions.Function1<Any?, Any?>? = null
    /** The reading-history switch: a load is recorded only while it is on (AppComponent type 8). */
    @JvmField var history: AppComponent? = null

    private var job: Job? = null
    private var task: PdfLoadTask? = null

    private val context: Context get() = owner.root.context

    /** Makes uri the open document's; what was known about another document is forgotten. */
    fun setUri(uri: Uri) {
        if (uri != document.uri) {
            document.uri = uri
            document.fileHash = null
            document.fileName = null
            document.pageCount = -1
            document.password = null
            document.readingDirection = null
        }
    }

    /** Opens uri; newDocument false opens the current document again at the current position. */
    fun load(uri: Uri, password: String?, newDocument: Boolean) {
        setUri(uri)
        submit(owner.pdfView.fromUri(uri).password(password), !newDocument)
    }

    /** Looks up the document of task, then loads it (a later submit replaces this one). */
    fun submit(task: PDFView.Configurator, reopened: Boolean) {
        job?.cancel()
        // A document that never opened (its password was missing) starts at its saved page, like a
        // new one; a position is restored only in the view that shows it.
        val again = reopened && document.pageCount >= 0
        val request = Request(task, again, if (again && owner.pdfView.pdfFile != null) RenderCallback.of(owner.pdfView) else null)
        job = scope.launch { renderSuspend(this@PageDrawer, request) }
    }

    /**
     * Configures task for the reader and opens its document: first page shown, page layout
     * (side by side in the horizontal and single page reading modes or rightToLeft, one page at
     * a time in single page, two to a row in two columns), margins (cropped when the reader hides
     * them; the load result carries the saved ones), space between pages, max zoom
     * (scale), and the locks on zoom and horizontal swipe. callback restores a position after
     * the load. The stand-in view always renders at its best, so quality needs nothing more.
     */
    fun drawPage(
        task: PDFView.Configurator,
        page: Int,
        mode: ReadingModeOption,
        margins: PageSize,
        spacing: Int,
        quality: Boolean,
        scale: Float,
        rightToLeft: Boolean,
        callback: RenderCallback?,
        reopened: Boolean,
        zoomDisabled: Boolean,
        horizontalSwipeDisabled: Boolean,
    ) {
        val pdfView = owner.pdfView
        task.defaultPage(page)
            .spacing(spacing)
            .swipeHorizontal(mode == ReadingModeOption.HORIZONTAL || mode == ReadingModeOption.SINGLE_PAGE || rightToLeft)
            .rightToLeft(rightToLeft)
            .columns(if (mode == ReadingModeOption.TWO_COLUMNS) 2 else 1)
            .pageSnap(mode == ReadingModeOption.SINGLE_PAGE)
        configure?.invoke(task)
        annotationState.pendingCallback = callback
        this.task?.cancel(true)
        task.apply()
        pdfView.setZoomDisabled(zoomDisabled)
        pdfView.setHorizontalSwipeDisabled(horizontalSwipeDisabled)
        if (scale > 1f) {
            pdfView.setMaxZoom(scale)
        }
        pdfView.setCropMargins(annotationState.hideMargins)
        val id = annotationState.documentId
        val uri = document.uri
        val payload = LoadPayload(this, callback, id, uri, history?.isHistoryEnabled() ?: !annotationState.incognito, document.getDisplayName(), margins, reopened)
        val loadTask = PdfLoadTask(task.documentSource, task.password, pdfView, pdfView.pdfiumCore, payload, LoadArgs(this, id, uri), callback)
        this.task = loadTask
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /** Stops any load and closes the document. */
    fun close() {
        job?.cancel()
        task?.cancel(true)
        owner.pdfView.recycle()
    }

    /** A load to make: the Configurator, whether it reopens the current document, the position to restore. */
    class Request(
        @JvmField val task: PDFView.Configurator,
        @JvmField val reopened: Boolean,
        @JvmField val callback: RenderCallback?,
    )

    companion object {
        /**
         * The saved record of a document: the one with the fingerprint cacheKey, else (uri given)
         * the one saved for uri, if its length is offset or offset is negative (unknown).
         */
        @JvmStatic
        suspend fun fetch(owner: PageDrawer, cacheKey: String?, offset: Long, uri: Uri?): BackupRecord? {
            val context = owner.context.applicationContext
            return withContext(Dispatchers.IO) {
                val database = CacheDatabase(ReaderJobs.appDatabase(context))
                val byKey = if (cacheKey != null) database.recordByHash(cacheKey) else null
                byKey ?: uri?.let { database.recordByUri(it.toString()) }?.takeIf { offset < 0 || it.length.toLong() == offset }
            }
        }

        /**
         * Makes the load request (a Request) asks for: finds the document's name, fingerprint and
         * saved record off the main thread, fills in the open document, then hands the load to the
         * draw function with the page to show, the saved margins and the position to restore.
         */
        @JvmStatic
        suspend fun renderSuspend(owner: PageDrawer, request: Any?): Any? {
            val load = request as Request
            val context = owner.context
            val document = owner.document
            val uri = document.uri
            val name = if (uri != null) withContext(Dispatchers.IO) { displayName(context, uri) } else null
            val hash = document.fileHash ?: if (uri != null) withContext(Dispatchers.IO) { fingerprint(context, uri) } else null
            val record = fetch(owner, hash, -1L, uri)
            if (name != null) {
                document.fileName = name
                document.displayName = name
            }
            document.fileHash = hash ?: record?.hash
            if (record != null) {
                if (record.documentTitle != null) document.name = record.documentTitle
                if (document.password == null) document.password = record.password
                if (record.readingDirectionOverride != null) {
                    document.readingDirection = runCatching { ReadingDirection.valueOf(record.readingDirectionOverride) }.getOrNull()
                }
            }
            document.direction = document.readingDirection
                ?: record?.detectedReadingDirection?.let { runCatching { ReadingDirection.valueOf(it) }.getOrNull() }
                ?: ReadingDirection.LEFT_TO_RIGHT
            val page = if (load.reopened) document.currentPage else record?.pageNumber ?: 0
            if (!load.reopened) {
                // A new document shows its margins cropped when its record keeps them (the crop
                // action's choice) or when the "alwaysHideMargins" setting is on.
                owner.annotationState.hideMargins = record?.cropMargins != null || AppPreferences(context).getBoolean("alwaysHideMargins", false)
            }
            val margins = (if (record != null && record.cropMarginsVersion == PageSize.VERSION) PageSize.decode(record.cropMargins) else null) ?: PageSize(null)
            if (load.task.password == null && document.password != null) {
                load.task.password(document.password)
            }
            owner.drawFunction?.invoke(load.task, page, margins, load.callback)
            return kotlin.Unit
        }

        /** The name the provider gives uri, or its last path segment. */
        @JvmStatic
        fun displayName(context: Context, uri: Uri): String? {
            if (uri.scheme == "file") {
                return uri.path?.let { File(it).name }
            }
            runCatching {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0)
                }
            }
            return uri.lastPathSegment
        }

        /**
         * The content fingerprint of uri, in the scheme the library scan uses ("h2" and the
         * SHA-256 of the length and the first and last 64 KiB), or null when it cannot be read.
         */
        @JvmStatic
        fun fingerprint(context: Context, uri: Uri): String? {
            if (uri.scheme == "file") {
                return uri.path?.let { fingerprintOf(File(it))?.value }
            }
            return runCatching {
                context.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
                    FileInputStream(descriptor.fileDescriptor).channel.use { fingerprintOf(it).value }
                }
            }.getOrNull()
        }
    }
}
