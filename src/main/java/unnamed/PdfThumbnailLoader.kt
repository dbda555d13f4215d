package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Manages lazy PDF page thumbnail rendering.
 *
 * All PdfiumCore calls run on a single-thread dispatcher
 * (Dispatchers.IO.limitedParallelism(1)), since PdfiumCore is not
 * thread-safe. The document is opened once and reused for later renders.
 *
 * Rendered bitmaps are cached per page and width bucket, and concurrent
 * requests for the same key share one rendering job.
 */
class PdfThumbnailLoader(
    @JvmField val context: Context,
    @JvmField val uri: Uri,
    @JvmField val password: String?,
) {
    companion object {
        /** Bucket sizes used to group nearby width requests under one cache key. */
        private val BUCKET_SIZES = listOf(120, 180, 240, 320, 440, 600)
        /** The bucket sizes, as Java code reads them. */
        @JvmField
        val KEYS: List<Int> = BUCKET_SIZES
    }

    /** Single-thread dispatcher for all native PdfiumCore calls. */
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)
    /** Single scope for all thumbnail rendering jobs. */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Deduplication map: key = "p$pageIndex-w$targetWidth".
     * Ensures requests for the same page and bucketed width
     * don't launch duplicate rendering tasks.
     *
     * Protected by [mutex].
     */
    private val pendingJobs = mutableMapOf<String, Deferred<Bitmap?>>()

    /**
     * Guards pendingJobs, so the lookup and the insert of a Deferred happen as one step.
     */
    private val mutex = Mutex()

    /** Long-lived PDF document, opened on first render. */
    private var document: ResultHolder? = null

    /**
     * Cache for rendered thumbnail bitmaps, sized to an eighth of the
     * maximum memory in kilobytes.
     */
    private val bitmapCache = BitmapSizeCache(((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()), 1)

    /**
     * When true, rendering short-circuits and returns null
     * without opening the document.
     */
    @Volatile
    @JvmField
    var closed = false

    /**
     * The document opened to count its pages (PdfRepositoryTask kind 2), kept for later counts;
     * closed with the loader.
     */
    @Volatile
    @JvmField
    var extractor: IPdfExtractor? = null

    /**
     * Loads the thumbnail for a specific page at [targetWidth].
     * Returns a cached bitmap if available, otherwise renders on the shared
     * background thread.
     *
     * Calls are deduplicated: only the first caller for a given key creates
     * a Deferred; subsequent concurrent callers await the same one.
     *
     * @return bitmap, or null if closed / rendering failed
     */
    suspend fun loadThumbnail(
        pageIndex: Int,
        targetWidth: Int,
        cacheKey: String,
    ): Bitmap? {
        // Check cache first (fast path)
        bitmapCache.get(cacheKey)?.let { return it }

        // Dedup: look up or create the deferred while holding the mutex.
        val deferred: Deferred<Bitmap?> = mutex.withLock {
            // The async is started while the lock is held, so two concurrent callers for one key
            // can never both start a render.
            pendingJobs[cacheKey] ?: scope.async {
                try {
                    renderPage(pageIndex, targetWidth, cacheKey)
                } finally {
                    mutex.withLock { pendingJobs.remove(cacheKey) }
                }
            }.also { pendingJobs[cacheKey] = it }
        }
        // The render runs in scope under a SupervisorJob, so cancelling one waiting caller or a
        // failed render leaves other jobs running.
        return deferred.await()
    }

    /**
     * Synchronous rendering (called from background thread).
     * Uses a PdfiumCore instance that is opened once and reused for
     * all subsequent renders. Successful renders are stored in the cache.
     */
    private fun renderPage(pageIndex: Int, targetWidth: Int, cacheKey: String): Bitmap? {
        // Short-circuit when closed
        if (closed) return null

        // Lazy-open the PDF document on first use on the background thread
        val doc: ResultHolder? = document ?: try {
            // Runs only on the single-thread dispatcher, so two renders cannot both open the
            // document. A null result or an exception leaves document null, and the next render
            // tries again.
            DragCallbackBase.openDocument(context, uri, password).also {
                document = it
            }
        } catch (e: Throwable) {
            return null
        }
        if (doc == null) return null

        val pdfDoc: PdfDocument = doc.document
        val core: PdfiumCore = doc.core

        // closePage runs only if openPage returned without throwing.
        var pageOpened = false
        return try {
            try {
                // Tell PdfiumCore which page to load before querying dimensions.
                core.openPage(pdfDoc, pageIndex)
                pageOpened = true

                val renderW = core.getPageWidthPoint(pdfDoc, pageIndex)
                val renderH = core.getPageHeightPoint(pdfDoc, pageIndex)
                // A page with a zero or negative size, or a non-positive width, gives null and
                // nothing is cached.
                if (renderW > 0 && renderH > 0 && targetWidth > 0) {
                    // Keeps the aspect ratio. For example, a 612x792-point page at width 240 gives
                    // 240*792/612 = 310.6, truncated to 310. A very wide page could truncate to 0,
                    // which createBitmap rejects.
                    val h = (targetWidth.toFloat() * renderH / renderW).toInt().coerceAtLeast(1)
                    // RGB_565 has no alpha and uses 2 bytes per pixel.
                    val bitmap = Bitmap.createBitmap(targetWidth, h, Bitmap.Config.RGB_565)
                    core.renderPageBitmap(
                        pdfDoc, bitmap, pageIndex,
                        0, 0, targetWidth, h,
                    )
                    bitmap
                } else {
                    null
                }
            } finally {
                if (pageOpened) {
                    core.closePage(pdfDoc, pageIndex)
                }
            }
        } catch (t: Throwable) {
            Log.e("PdfExtractor", "renderPageThumbnail: failed for page $pageIndex", t)
            null
        }.also { result ->
            result?.let {
                // Only successful renders are cached; failures return null uncached.
                bitmapCache.put(cacheKey, it)
            }
        }

    }

    /**
     * Loads a thumbnail into the given ImageView, showing instantly if cached.
     * The view's tag is set to the cache key so stale results are not shown.
     */
    fun showThumbnail(
        view: ImageView,
        pageIndex: Int,
        requestedWidth: Int,
    ): Job? {
        // Picks the smallest bucket at least as wide as requested. For example, 200 gives 240, and
        // 700 gives 600, which is narrower than requested. Zero or negative widths give 120.
        val bucket = BUCKET_SIZES.firstOrNull { it >= requestedWidth } ?: BUCKET_SIZES.last()
        val cacheKey = "p$pageIndex-w$bucket"
        // Set before any return so that an older job bound to this recycled view sees a different
        // tag and drops its result.
        view.tag = cacheKey

        val cached = bitmapCache.get(cacheKey)
        if (cached != null) {
            view.setImageBitmap(cached)
            return null
        }

        // Clears the previous page's image while the new one loads.
        view.setImageBitmap(null)
        return scope.launch {
            val bitmap = loadThumbnail(pageIndex, bucket, cacheKey)
            if (bitmap != null) {
                withContext(Dispatchers.Main) {
                    // Compared on the main thread. A null bitmap leaves the view empty.
                    if (view.tag == cacheKey) {
                        view.setImageBitmap(bitmap)
                    }
                }
            }
        }
    }


    /**
     * Stops rendering for good: later requests return null, running ones are cancelled and the
     * document is closed.
     */
    fun close() {
        if (closed) return
        closed = true
        scope.cancel()
        bitmapCache.evictAll()
        val counted = extractor
        extractor = null
        // Closed on the render dispatcher, after any render still running there.
        CoroutineScope(dispatcher).launch {
            val doc = document
            document = null
            doc?.close()
            counted?.close()
        }
    }
}
