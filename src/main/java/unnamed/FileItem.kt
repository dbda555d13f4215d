package unnamed

/**
 * One row of the ScannedPdfCache table: a PDF file the device scan found (columns path, size,
 * lastModified, hash, pageCount). [fingerprint] is null until the file is indexed; [pages] is 0
 * while unknown.
 */
data class FileItem(
    @JvmField val path: String,
    @JvmField val size: Long,
    @JvmField val modified: Long,
    @JvmField val fingerprint: String?,
    @JvmField val pages: Int,
)
