package unnamed

/**
 * What the device scan has found: [files] (ScannedPdfCache rows), [loading] while a first scan
 * runs with nothing known yet, [initialized] once the stored files were published.
 */
data class ScanState(
    val files: List<FileItem>,
    val loading: Boolean,
    val initialized: Boolean,
)
