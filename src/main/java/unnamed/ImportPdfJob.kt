/*
 * Reads the record for path on the caller's context. It then switches to the Main dispatcher to
 * hand that record, with the other arguments unchanged, to applyImport.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importPdf(
    repository: PdfSource,
    path: String,
    sourceBook: Long,
    selectedUri: Uri,
    progressTotal: Int
) {
    val boxRecord = repository.read(path)
    withContext(Dispatchers.Main) {
        repository.applyImport(
            sourceBook,
            selectedUri,
            boxRecord,
            path,
            progressTotal
        )
    }
}
