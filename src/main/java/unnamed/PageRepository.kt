package unnamed

import android.content.Context
import android.net.Uri
import androidx.annotation.PluralsRes
import com.shockwave.pdfium.PdfiumCore

/** A plural string resource with one number, e.g. R.plurals.home_pages ("%d pages"). */
class StringTemplate(@PluralsRes @JvmField val pluralRes: Int)

/** What [loadMeta] reads of a document: its page count. */
class DocumentMeta(@JvmField val totalPages: Int)

/** Reads facts of one PDF ([uri], opened with [password]) for list rows. */
class PageRepository(
    private val context: Context,
    private val uri: Uri,
    private val password: String?,
) {
    /** The count written with [template]. */
    fun formatPageCount(template: StringTemplate, count: Int): String =
        context.resources.getQuantityString(template.pluralRes, count, count)

    /** The document's page count (0 when it cannot be opened); blocks. */
    fun readPageCount(): Int {
        val descriptor = openReadOnly(context, uri) ?: return 0
        val core = PdfiumCore(context)
        val document =
            try {
                core.newDocument(descriptor, password)
            } catch (e: Throwable) {
                runCatching { descriptor.close() }
                return 0
            }
        return try {
            core.getPageCount(document)
        } finally {
            runCatching { core.closeDocument(document) }
        }
    }
}

/** Opens the document of [repository] and reads its page count; null when it has no pages. */
fun loadMeta(repository: PageRepository, template: StringTemplate): DocumentMeta? {
    val pages = repository.readPageCount()
    if (pages <= 0) {
        return null
    }
    return DocumentMeta(pages)
}
