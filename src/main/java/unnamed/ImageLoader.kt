package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.LruCache
import android.widget.ImageView
import com.shockwave.pdfium.PdfiumCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * Loads PDF cover thumbnails (the first page) for the home lists: from a memory cache, then from
 * the disk cache in the app's cache folder, else rendered with Pdfium and stored in both. One
 * instance per process.
 */
class ImageLoader private constructor(context: Context) {
    companion object {
        @Volatile
        private var instance: ImageLoader? = null

        fun getInstance(context: Context): ImageLoader =
            instance ?: synchronized(this) {
                instance ?: ImageLoader(context.applicationContext).also { instance = it }
            }
    }

    private val context: Context = context
    private val memory =
        object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 16).toInt()) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
        }
    private val diskDir = File(context.cacheDir, "covers")

    // Pdfium is not thread-safe, so every render runs on one thread.
    private val renderDispatcher = Dispatchers.IO.limitedParallelism(1)
    private val core by lazy { PdfiumCore(context) }

    private fun cacheKey(key: String, width: Int) = key + "@" + width

    private fun diskFile(key: String, width: Int) =
        File(diskDir, Integer.toHexString(key.hashCode()) + "_" + key.length + "_" + width + ".png")

    /** The cover of [uri] scaled to [width] pixels, or null when the file cannot be read. */
    suspend fun load(key: String, uri: Uri, width: Int): Bitmap? {
        memory.get(cacheKey(key, width))?.let { return it }
        val bitmap =
            withContext(Dispatchers.IO) {
                val file = diskFile(key, width)
                if (file.isFile) BitmapFactory.decodeFile(file.path) else null
            } ?: withContext(renderDispatcher) { render(uri, width) }?.also { store(key, width, it) }
        bitmap?.let { memory.put(cacheKey(key, width), it) }
        return bitmap
    }

    private suspend fun store(key: String, width: Int, bitmap: Bitmap) =
        withContext(Dispatchers.IO) {
            runCatching {
                diskDir.mkdirs()
                // Written to a file of its own and renamed into place, so a load of the same cover
                // (from this screen or another) never reads it half written.
                val file = diskFile(key, width)
                val part = File.createTempFile(file.name, ".part", diskDir)
                try {
                    FileOutputStream(part).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    part.renameTo(file)
                } finally {
                    part.delete()
                }
            }
        }

    private fun render(uri: Uri, width: Int): Bitmap? {
        val descriptor = openReadOnly(context, uri) ?: return null
        val document =
            try {
                core.newDocument(descriptor)
            } catch (e: Throwable) {
                runCatching { descriptor.close() }
                return null
            }
        return try {
            core.openPage(document, 0)
            val pageWidth = core.getPageWidthPoint(document, 0)
            val pageHeight = core.getPageHeightPoint(document, 0)
            if (pageWidth <= 0 || pageHeight <= 0 || width <= 0) {
                null
            } else {
                val height = (width.toLong() * pageHeight / pageWidth).toInt().coerceIn(1, width * 4)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                core.renderPageBitmap(document, bitmap, 0, 0, 0, width, height)
                bitmap
            }
        } catch (e: Throwable) {
            null
        } finally {
            runCatching { core.closeDocument(document) }
        }
    }

    /**
     * Shows the cover of [source] in [view]: at once from memory, else loaded in [scope]. The view's
     * tag marks the request, so a view rebound meanwhile keeps its new cover.
     */
    fun load(view: ImageView, key: String, source: Uri?, width: Int, scope: CoroutineScope) {
        val tag = cacheKey(key, width)
        view.tag = tag
        val cached = memory.get(tag)
        if (cached != null) {
            view.alpha = 1f
            view.setImageBitmap(cached)
            return
        }
        view.setImageDrawable(null)
        if (source == null) {
            return
        }
        scope.launch { loadCover(this@ImageLoader, key, source, width, view, tag) }
    }
}

/** A read-only descriptor of a file (a file uri or a bare path) or of a content uri; null when it cannot be opened. */
fun openReadOnly(context: Context, uri: Uri): ParcelFileDescriptor? {
    return runCatching {
        if (uri.scheme == "file" || uri.scheme == null) {
            ParcelFileDescriptor.open(File(uri.path ?: return null), ParcelFileDescriptor.MODE_READ_ONLY)
        } else {
            context.contentResolver.openFileDescriptor(uri, "r")
        }
    }.getOrNull()
}
