/*
 * Saves the open annotated PDF back to storage. A save request either writes straight to a
 * destination already known in the UI state, or reuses an earlier copy that has a persisted write
 * grant, or opens the system document picker; the picker's result then decides between saving at
 * once, confirming an overwrite and asking again for a copy. saveAnnotated exports the document to
 * a cache file on an IO thread. It then writes that file either through the content resolver
 * (finishSaving) or, for a file uri naming the same file, by staging and renaming
 * (commitSavedFile). Each write is checked against the export's size, SHA-256 and CRC-32, and when
 * it cannot be confirmed backupToRescue keeps a copy in app storage. The pending fields on
 * AnnotationState carry a request across the picker round trip, so a launch method must set them
 * before the result arrives.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleCoroutineScope as LifecycleScopeObserver
import com.gitlab.dorleria.MjPdfReader.R
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope as CoroutineScope2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.CRC32
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Collaborators are held as untyped fields, and the save methods cast them to the parameter types
 * of the first constructor (activity to MainActivity, state to AnnotationState and so on), so the
 * save flow expects an instance built by that constructor.
 */
class AnnotationSaver {
    /**
     * Used as the MainActivity for its content resolver, its files directory and the dialogs.
     */
    @JvmField val activity: KeyEvent.Callback
    @JvmField val settings: Any
    @JvmField val documentSource: Any
    /**
     * Its documentState is the UI state that onSaveRequested reads and that saveAnnotated marks
     * with saveInProgress.
     */
    @JvmField val stateHolder: Any
    @JvmField val readerScope: Any
    @JvmField val fileStore: Any
    /**
     * The AnnotationState that carries pendingTarget, pendingFlag, pendingSave and pendingUri from
     * a picker launch to onSaveResult; its hasChanges decides whether a rescue copy is made.
     */
    @JvmField val state: Any
    /**
     * Holds the LifecycleCoroutineScope that runs the lookup for an earlier writable copy.
     */
    @JvmField val viewModelScope: Any
    /**
     * Holds the CoroutineScope that runs the export and write of saveAnnotated.
     */
    @JvmField val lifecycleScope: Any
    @JvmField val saveLauncher: Any
    @JvmField val createLauncher: Any
    @JvmField val premiumCheck: Any
    @JvmField val adHandler: Any
    @JvmField val checkProvider: Any
    /**
     * Receives onSaveFinished with the outcome of every save that saveAnnotated starts.
     */
    @JvmField val configStore: Any
    @JvmField val flagProvider: Any

    companion object {
        /**
         * loadDocument with an explicit continuation, for SuspendingContinuation: starts the export
         * and returns its Result<File>, or COROUTINE_SUSPENDED. A resumed SuspendingContinuation
         * (sign bit set in its label) gets back the outcome it was resumed with.
         */
        @JvmStatic
        fun loadDocument(owner: AnnotationSaver, sourceUri: Uri?, outputUri: Uri?, continuation: Continuation<Any?>): Any? {
            // A SuspendingContinuation whose label has the sign bit set has already been resumed.
            // The bit is cleared and the stored outcome is returned instead of starting a second
            // export; for example, label 0x80000001 becomes 1.
            if (continuation is SuspendingContinuation && continuation.label and Int.MIN_VALUE != 0) {
                continuation.label = continuation.label and Int.MAX_VALUE
                return continuation.result
            }
            @Suppress("UNCHECKED_CAST")
            val frame = SuspendingContinuation(owner, continuation) as Continuation<Result<File>>
            // Both uris must be non-null for the export to start.
            return (suspend { owner.loadDocument(sourceUri!!, outputUri!!) }).startCoroutineUninterceptedOrReturn(frame)
        }
    }

    /**
     * Only stores the collaborators; nothing is started until a save is requested.
     */
    constructor(
        activity: MainActivity,
        settings: ActivityBinding,
        documentSource: Container,
        stateHolder: DocumentRepository,
        readerScope: CacheDatabase,
        fileStore: AppComponent,
        state: AnnotationState,
        viewModelScope: LifecycleScopeObserver,
        lifecycleScope: CoroutineScope2,
        saveLauncher: ActivityResultLauncher<Intent>,
        createLauncher: ActivityResultLauncher<Intent>,
        premiumCheck: CacheStore,
        adHandler: SaveProgress,
        checkProvider: CacheStore,
        configStore: ConfigStore,
        flagProvider: CacheStore
    ) {
        this.activity = activity
        this.settings = settings
        this.documentSource = documentSource
        this.stateHolder = stateHolder
        this.readerScope = readerScope
        this.fileStore = fileStore
        this.state = state
        this.viewModelScope = viewModelScope
        this.lifecycleScope = lifecycleScope
        this.saveLauncher = saveLauncher
        this.createLauncher = createLauncher
        this.premiumCheck = premiumCheck
        this.adHandler = adHandler
        this.checkProvider = checkProvider
        this.configStore = configStore
        this.flagProvider = flagProvider
    }

    /**
     * Stores each view in the next field, in declaration order, with rootView going into activity.
     */
    constructor(
        rootView: ScrollView,
        firstInput: TextInputEditText,
        secondInput: TextInputEditText,
        firstIcon: ImageView,
        firstRow: LinearLayout,
        secondRow: LinearLayout,
        firstSwitch: MaterialSwitch,
        secondSwitch: MaterialSwitch,
        secondIcon: ImageView,
        label: TextView,
        firstChip: Chip,
        secondChip: Chip,
        thirdChip: Chip,
        fourthChip: Chip,
        fifthChip: Chip,
        sixthChip: Chip
    ) {
        this.activity = rootView
        this.settings = firstInput
        this.documentSource = secondInput
        this.stateHolder = firstIcon
        this.readerScope = firstRow
        this.fileStore = secondRow
        this.state = firstSwitch
        this.viewModelScope = secondSwitch
        this.lifecycleScope = secondIcon
        this.saveLauncher = label
        this.createLauncher = firstChip
        this.premiumCheck = secondChip
        this.adHandler = thirdChip
        this.checkProvider = fourthChip
        this.configStore = fifthChip
        this.flagProvider = sixthChip
    }

    /**
     * Stores the views in the fields in declaration order; rootView and button are not kept.
     */
    constructor(
        rootView: ScrollView,
        firstButton: MaterialButton,
        firstSwitch: MaterialSwitch,
        secondButton: MaterialButton,
        secondSwitch: MaterialSwitch,
        thirdButton: MaterialButton,
        firstSlider: Slider,
        thirdSwitch: MaterialSwitch,
        fourthButton: MaterialButton,
        secondSlider: Slider,
        thirdSlider: Slider,
        fifthButton: MaterialButton,
        fourthSwitch: MaterialSwitch,
        button: MaterialButton,
        sixthButton: MaterialButton,
        seventhButton: MaterialButton,
        eighthButton: MaterialButton,
        ninthButton: MaterialButton
    ) {
        this.activity = firstButton
        this.settings = firstSwitch
        this.documentSource = secondButton
        this.stateHolder = secondSwitch
        this.readerScope = thirdButton
        this.fileStore = firstSlider
        this.state = thirdSwitch
        this.viewModelScope = fourthButton
        this.lifecycleScope = secondSlider
        this.saveLauncher = thirdSlider
        this.createLauncher = fifthButton
        this.premiumCheck = fourthSwitch
        this.adHandler = sixthButton
        this.checkProvider = seventhButton
        this.configStore = eighthButton
        this.flagProvider = ninthButton
    }

    /**
     * Starts a save unless annotation is off, a save is already running or the check provider says
     * no. The flags and uri are parked on the state before a path is chosen, because onSaveResult
     * and showOverwriteDialog later clear or restore them.
     */
    fun onSaveRequested(saveFlags: PendingSave, targetUri: Uri) {
        val uiState = (stateHolder as DocumentRepository).documentState as AnnotationState

        // check() is cast to Boolean, so it must return one. A request made while saveInProgress
        // is set is dropped without feedback.
        if (!uiState.canAnnotate || uiState.saveInProgress || !((checkProvider as CacheStore).check() as Boolean)) {
            return
        }

        val annotationState = state as AnnotationState
        annotationState.pendingSave = saveFlags
        annotationState.pendingUri = targetUri

        val container = documentSource as Container
        val sourceUri = uiState.sourceUri
        // With a save location already in the UI state, that uri is the destination and the
        // container's uri is the source. The state's copyFlag is passed through to onSaveFinished.
        if (sourceUri != null && container.uri != null) {
            saveAnnotated(sourceUri, container.uri!!, uiState.copyFlag)
        } else {
            // Without a container uri nothing happens. The lookup runs in a coroutine because
            // findWritableCopy suspends on database reads.
            container.uri?.let { documentUri ->
                (viewModelScope as LifecycleScopeObserver).launch {
                    // Reuse an earlier saved copy that is still writable, otherwise ask for a new file
                    val writableUri = findWritableCopy(documentUri, container.displayName)
                    if (writableUri != null) {
                        saveAnnotated(writableUri, documentUri, true)
                    } else {
                        launchCreateDocument()
                    }
                }
            }
        }
    }

    /**
     * Marks a save in progress and shows the progress indicator, then exports and writes in
     * lifecycleScope. onSaveFinished receives the AnnotationResult, or null when the export
     * failed, together with flag.
     */
    fun saveAnnotated(destinationUri: Uri, sourceUri: Uri, flag: Boolean) {
        (premiumCheck as CacheStore).check()

        ((stateHolder as DocumentRepository).documentState as AnnotationState).saveInProgress = true
        (adHandler as SaveProgress).show()

        val outputName = (documentSource as Container).displayName

        // Only a file-scheme destination that isSameFile matches to the source takes the
        // staged-rename path. Content uris go through the content resolver even when they name the
        // same document.
        val sameFile = destinationUri.scheme == "file" && isSameFile(sourceUri, destinationUri)
        (lifecycleScope as CoroutineScope2).launch {
            // getOrNull turns an export failure into null, so neither write path runs and
            // onSaveFinished gets null.
            val result = loadDocument(sourceUri, destinationUri).getOrNull()?.let { outputFile ->
                // The size the written copy must have.
                val data = outputFile.length()
                if (sameFile) {
                    withContext(Dispatchers.IO) {
                        // The SHA-256 goes in as saveMessage, the display name as saveTitle and
                        // the CRC-32 as expectedName. Both hashes are taken from the cache file on
                        // the IO thread before writing.
                        commitSavedFile(destinationUri, outputFile, digestOf(outputFile), outputName, checksumOf(outputFile), data)
                    }
                } else {
                    withContext(Dispatchers.IO) {
                        finishSaving(destinationUri, outputFile, digestOf(outputFile), outputName, checksumOf(outputFile), data)
                    }
                }
            }
            (configStore as ConfigStore).onSaveFinished(result, flag)
        }
    }

    /**
     * Runs exportAnnotated on IO and keeps any exception, including the one for a missing open
     * document, inside the Result rather than throwing it into the save coroutine.
     */
    private suspend fun loadDocument(sourceUri: Uri, outputUri: Uri): Result<File> = withContext(Dispatchers.IO) {
        runCatching { (fileStore as AppComponent).exportAnnotated(sourceUri, outputUri) }
    }

    /**
     * Collects candidates in priority order: first the save destination recorded under the hash of
     * the source uri, then the uri of a record with the same file name. It returns the first
     * candidate other than the source that has a persisted write grant, or null.
     */
    private suspend fun findWritableCopy(sourceUri: Uri, documentName: String?): Uri? {
        val md = MessageDigest.getInstance("SHA-256")
        // The key is the SHA-256 of the uri string as 64 lowercase hex digits, the same format
        // hexOf produces.
        val hash = md.digest(sourceUri.toString().toByteArray()).joinToString("") { "%02x".format(it) }

        val cachedFile = withContext(Dispatchers.IO) {
            (readerScope as CacheDatabase).findSaveDestination(hash) as RecordItem?
        }
        // A null documentName skips the file-name lookup.
        val originalFile = documentName?.let {
            withContext(Dispatchers.IO) {
                (readerScope as CacheDatabase).findByFileName(it) as BackupRecord?
            }
        }

        // Missing entries are dropped, so the list holds zero, one or two uris.
        val candidates = listOfNotNull(cachedFile?.destinationUri, originalFile?.uri?.toString()).map { Uri.parse(it) }

        for (uri in candidates) {
            // Choosing the source would overwrite the very document being exported, so it is
            // skipped.
            if (uri.toString() == sourceUri.toString()) {
                continue
            }

            val persistedUris = (activity as MainActivity).contentResolver.persistedUriPermissions
            if (persistedUris.isEmpty()) {
                continue
            }

            // A grant counts only if its uri equals the candidate exactly and it allows writing; a
            // read-only grant is passed over.
            if (persistedUris.any { it.uri == uri && it.isWritePermission }) {
                return uri
            }
        }
        return null
    }

    /**
     * Writes through the content resolver and confirms by reading the target back. If the write
     * throws but the target already matches, it returns Success without a second write. If the
     * write throws twice, or no stream opens, the result is a rescue with writeAttempted false. If
     * the write completes but the check fails, the result is a rescue with true.
     */
    private suspend fun finishSaving(
        destinationUri: Uri,
        outputFile: File,
        saveMessage: String,
        saveTitle: String,
        expectedName: String,
        expectedSize: Long
    ): AnnotationResult {
        var writeResult = copyToUri(destinationUri, outputFile)
        // isFailure means copyToUri threw. A resolver that gives no stream yields a success
        // holding false, and that case skips the retry.
        if (writeResult.isFailure) {
            // A failed write may still have reached the target, so check it before writing once more
            if (verifyDocument(destinationUri, saveMessage, expectedName, expectedSize)) {
                return AnnotationResult.Success(saveMessage, saveTitle, expectedSize, destinationUri)
            }
            // Only one retry is made; its outcome falls through to the checks below.
            writeResult = copyToUri(destinationUri, outputFile)
        }
        // getOrDefault maps both an exception and a missing stream to false.
        if (!writeResult.getOrDefault(false)) {
            return backupToRescue(outputFile, false)
        }
        if (verifyDocument(destinationUri, saveMessage, expectedName, expectedSize)) {
            return AnnotationResult.Success(saveMessage, saveTitle, expectedSize, destinationUri)
        }

        return backupToRescue(outputFile, true)
    }

    /**
     * Mode "wt" truncates the target, so a shorter export leaves no old bytes behind. The result
     * is success(false) when the resolver gives no stream, and failure when opening or copying
     * throws.
     */
    fun copyToUri(destinationUri: Uri, outputFile: File): Result<Boolean> = runCatching {
        val copied = (activity as MainActivity).contentResolver.openOutputStream(destinationUri, "wt")?.use { out ->
            FileInputStream(outputFile).use { input ->
                input.copyTo(out)
            }
        }
        copied != null
    }

    /**
     * Copies the export to a sibling file, syncs it, checks it, then renames it over the target,
     * so the target is only touched by the final rename. Every failure deletes the sibling and
     * returns a rescue with writeAttempted false.
     */
    private fun commitSavedFile(
        destinationUri: Uri,
        outputFile: File,
        saveMessage: String,
        saveTitle: String,
        expectedName: String,
        expectedSize: Long
    ): AnnotationResult {
        val destination = destinationUri.path?.let(::File)
        // A uri without a path, or a bare name with no parent directory, leaves no place to stage
        // the copy.
        if (destination == null || destination.parentFile == null) {
            return backupToRescue(outputFile, false)
        }

        // Write next to the target first and only replace it once the copy checks out
        val staged = File(destination.parentFile, destination.name + ".saving")
        val promoted = runCatching {
            // fd.sync forces the bytes to storage before they are read back; any exception makes
            // promoted false.
            staged.outputStream().use { sink -> outputFile.inputStream().use { it.copyTo(sink) }; sink.fd.sync() }
            true
        }.getOrDefault(false)

        // All three checks read the staged file back from disk and compare it with the size,
        // SHA-256 and CRC-32 taken from the export.
        val verified = promoted &&
            staged.length() == expectedSize &&
            digestOf(staged) == saveMessage &&
            checksumOf(staged) == expectedName
        if (!verified) {
            staged.delete()
            return backupToRescue(outputFile, false)
        }
        // When renameTo returns false, the staged copy is removed and a rescue copy is made
        // instead.
        if (!staged.renameTo(destination)) {
            staged.delete()
            return backupToRescue(outputFile, false)
        }
        return AnnotationResult.Success(saveMessage, saveTitle, expectedSize, destinationUri)
    }

    /**
     * Keeps the export in app-private storage when a write could not be confirmed; writeAttempted
     * is passed through unchanged. The returned name lacks the timestamp prefix of the stored
     * file: stored "<millis>-report-annotated.pdf" returns "report-annotated.pdf". Any failure
     * while copying returns null.
     */
    fun backupToRescue(outputFile: File, writeAttempted: Boolean): AnnotationResult.PartialFailure {
        var rescueName: String? = null
        // A rescue copy is made only while there are changes; otherwise the result carries a null name.
        if ((state as AnnotationState).hasChanges) {
            rescueName = runCatching {
                val backup = File((activity as MainActivity).filesDir, "annotation-rescue")
                backup.mkdirs()
                val backupName = defaultFileName()
                // The millisecond prefix keeps repeated rescues of the same document apart.
                val backupFile = File(backup, "${System.currentTimeMillis()}-$backupName")
                FileInputStream(outputFile).use { input ->
                    FileOutputStream(backupFile).use { out -> input.copyTo(out); out.fd.sync() }
                }
                // Keep only the two newest rescue copies
                backup.listFiles()?.sortedByDescending { it.lastModified() }?.drop(2)?.forEach { it.delete() }
                backupName
            }.getOrNull()
        }
        return AnnotationResult.PartialFailure(rescueName, writeAttempted)
    }

    /**
     * Checks cheapest first: size, then SHA-256 against saveMessage, then CRC-32 against
     * expectedName. A size of -1 means unknown (no descriptor, an error, or a provider that
     * reports none) and skips only the size check. For example, expected 1200 and target 1199
     * fails at once, while a target of -1 goes on to the hashes.
     */
    suspend fun verifyDocument(destinationUri: Uri, saveMessage: String, expectedName: String, expectedSize: Long): Boolean {
        val context = activity as MainActivity
        val targetSize = runCatching {
            context.contentResolver.openFileDescriptor(destinationUri, "r")?.use { it.statSize } ?: -1L
        }.getOrDefault(-1L)
        if (targetSize >= 0L && targetSize != expectedSize) return false
        // A target that cannot be opened or read yields null and so fails. This read runs on the
        // caller's dispatcher, which is IO when finishSaving is reached from saveAnnotated.
        if (runCatching { readDigest(context, destinationUri) }.getOrNull() != saveMessage) return false

        // A failed read gives null, which never equals the expected CRC string.
        val checksum = runCatching {
            withContext(Dispatchers.IO) { readChecksum(context, destinationUri) }
        }.getOrNull()
        return checksum == expectedName
    }

    /** The reader's name for onSaveResult (the save-location picker's result). */
    fun onSaveLocationChosen(data: Intent?) = onSaveResult(data)

    /**
     * Handles the picker result against the pending target set by launchCreateDocument
     * (pendingFlag true) or launchOpenDocument (false). A cancelled pick or a missing target
     * clears everything. A copy requested onto the open document asks again. A copy, or an open of
     * the document itself, saves at once. An open of another file goes through the overwrite
     * dialog.
     */
    fun onSaveResult(data: Intent?) {
        val targetUri = data?.data
        if (targetUri == null) {
            clearPendingSave()
            return
        }

        val annotationState = state as AnnotationState
        val destinationUri = annotationState.pendingTarget
        if (destinationUri == null) {
            clearPendingSave()
            return
        }

        val requestedCopy = annotationState.pendingFlag
        // The pending target and flag are consumed before any branch, so a later result cannot
        // reuse them.
        annotationState.pendingTarget = null
        annotationState.pendingFlag = false

        // The target must still be the current document or its original uri; otherwise the result
        // is dropped along with the parked request.
        if (destinationUri != annotationState.document.uri && destinationUri != annotationState.originalUri) {
            annotationState.pendingSave = null
            annotationState.pendingUri = null
            return
        }

        // Compares the picked file with the document being saved, by uri, by local file or by
        // document id.
        val samePick = isSameFile(targetUri, destinationUri)
        if (requestedCopy && samePick) {
            annotationState.pendingSave = null
            annotationState.pendingUri = null
            // The parked request is discarded. The positive button opens the create picker again,
            // and that sets a fresh pending target.
            MaterialAlertDialogBuilder(activity as MainActivity)
                .setTitle(R.string.annotation_save_same_file_title)
                .setMessage(R.string.annotation_save_same_file_message)
                .setPositiveButton(R.string.annotation_save_copy_action) { _, _ ->
                    launchCreateDocument()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
            return
        }

        // Only the read and write bits of the returned flags are kept for the grant. The grant is
        // persisted only when write access came back, and a refusal by the resolver gives false.
        val granted = data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val persistable = if ((data.flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0) {
            runCatching {
                (activity as MainActivity).contentResolver.takePersistableUriPermission(targetUri, granted)
                true
            }.getOrDefault(false)
        } else {
            false
        }

        // persistable becomes saveAnnotated's flag and so reaches onSaveFinished.
        if (requestedCopy || samePick) saveAnnotated(targetUri, destinationUri, persistable) else showOverwriteDialog(targetUri, destinationUri, persistable)
    }

    /**
     * The parked request is taken off the state while the dialog is open and restored only on
     * Overwrite, so Cancel or dismissal leaves pendingSave and pendingUri null. A failed name
     * lookup shows an empty name in the message.
     */
    fun showOverwriteDialog(targetUri: Uri, destinationUri: Uri, preserveAccess: Boolean) {
        val context = activity as MainActivity
        val displayName = runCatching { getDisplayName(context, targetUri) }.getOrNull() ?: ""
        val annotationState = state as AnnotationState
        val pendingSave = annotationState.pendingSave
        val pendingUri = annotationState.pendingUri
        annotationState.pendingSave = null
        annotationState.pendingUri = null

        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.annotation_save_different_file_title)
            .setMessage(context.getString(R.string.annotation_save_different_file_message, displayName))
            .setPositiveButton(R.string.annotation_save_overwrite_action) { _, _ ->
                annotationState.pendingSave = pendingSave
                annotationState.pendingUri = pendingUri
                saveAnnotated(targetUri, destinationUri, preserveAccess)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Decides in order: equal uris, then canonical local files when both uris map to one, then
     * equal document ids under the same non-null authority. For example, a file uri for
     * Download/a.pdf under external storage and an external-storage document uri with id
     * primary:Download/a.pdf resolve to the same canonical file and match.
     */
    fun isSameFile(sourceUri: Uri, destinationUri: Uri): Boolean {
        val context = activity as MainActivity
        if (sourceUri == destinationUri) return true

        val source = runCatching { documentFileOf(context, sourceUri)?.canonicalFile }.getOrNull()
        val destination = runCatching { documentFileOf(context, destinationUri)?.canonicalFile }.getOrNull()
        // If only one side maps to a file, the check falls through to authority and document id.
        if (source != null && destination != null) return source == destination

        if (sourceUri.authority == null || sourceUri.authority != destinationUri.authority) {
            return false
        }
        // getDocumentId throws for a uri that is not a document uri; that becomes null and the
        // result false.
        val left = runCatching { DocumentsContract.getDocumentId(sourceUri) }.getOrNull()
        val right = runCatching { DocumentsContract.getDocumentId(destinationUri) }.getOrNull()
        return left != null && right != null && left == right
    }

    /**
     * Opens the system picker to create a new PDF for a copy, suggesting defaultFileName and
     * starting at the open document's location. pendingTarget and pendingFlag true are set first,
     * because onSaveResult drops a result that has no target. Nothing happens without a container
     * uri.
     */
    fun launchCreateDocument() {
        val sourceUri = (documentSource as Container).uri ?: return

        val annotationState = state as AnnotationState
        annotationState.pendingTarget = sourceUri
        annotationState.pendingFlag = true
        val createIntent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            .addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            .putExtra(Intent.EXTRA_TITLE, defaultFileName())
        createIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, sourceUri)
        @Suppress("UNCHECKED_CAST")
        (createLauncher as ActivityResultLauncher<Intent>).launch(createIntent)
    }

    /**
     * Asks for an existing file to save the annotated document into (the save launcher): the open
     * document itself saves in place, any other file is overwritten once the user confirms.
     */
    fun launchOpenDocument() {
        val sourceUri = (documentSource as Container).uri ?: return
        val annotationState = state as AnnotationState
        // pendingFlag false makes onSaveResult treat a pick of another file as an overwrite that
        // needs confirmation.
        annotationState.pendingTarget = sourceUri
        annotationState.pendingFlag = false
        val openIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            .putExtra(DocumentsContract.EXTRA_INITIAL_URI, sourceUri)
        @Suppress("UNCHECKED_CAST")
        (saveLauncher as ActivityResultLauncher<Intent>).launch(openIntent)
    }

    /**
     * Blank becomes document.pdf. A name already ending in -annotated.pdf is kept, so repeated
     * saves do not stack suffixes; otherwise a .pdf ending in any case is replaced. For example,
     * "" gives "document-annotated.pdf", "Report.PDF" gives "Report-annotated.pdf" and "notes"
     * gives "notes-annotated.pdf".
     */
    fun defaultFileName(): String {
        val rawName = (documentSource as Container).fileName.orEmpty()
        val fileName = if (rawName.isBlank()) "document.pdf" else rawName
        return if (fileName.endsWith("-annotated.pdf", ignoreCase = true)) {
            fileName
        } else if (fileName.endsWith(".pdf", ignoreCase = true)) {
            fileName.take(fileName.length - 4) + "-annotated.pdf"
        } else {
            "$fileName-annotated.pdf"
        }
    }

    /** The reader's name for clearPendingSave. */
    fun cancel() = clearPendingSave()

    /**
     * Resets all four pending fields, so a later picker result finds no target and is ignored.
     */
    fun clearPendingSave() {
        val annotationState = state as AnnotationState
        annotationState.pendingTarget = null
        annotationState.pendingSave = null
        annotationState.pendingUri = null
        annotationState.pendingFlag = false
    }
}

/**
 * The annotated PDF of the reader (this AppComponent, of type 16, holds the reader's binding and
 * action dispatcher): the open document with its annotations, written to a new file in the cache.
 */
fun AppComponent.exportAnnotated(sourceUri: Uri, outputUri: Uri): File {
    val binding = primary as ActivityBinding
    // Without an open PDF this throws, and loadDocument turns that into a failed Result.
    val document = binding.pdfView.getPdfFile() ?: throw IllegalStateException("No open document for $sourceUri")
    val dir = File(binding.root.context.cacheDir, "annotated")
    dir.mkdirs()
    // The name is a millisecond timestamp plus the part of the uri's last segment after its final
    // slash. For example, a decoded segment primary:Download/a.pdf gives "<millis>-a.pdf", and an
    // empty segment falls back to document.pdf.
    val file = File(dir, "${System.currentTimeMillis()}-${outputUri.lastPathSegment.orEmpty().substringAfterLast('/').ifEmpty { "document.pdf" }}")
    // A protected document stays protected with the password it was opened with.
    FileOutputStream(file).use { out -> document.pdfiumCore.saveAsCopy(document.pdfDocument, out, false) }
    // The file stays in the cache directory; the save methods copy from it and hash it.
    return file
}

/**
 * Two lowercase digits per byte, negative bytes included: bytes 0x0a and -1 give "0aff".
 */
private fun hexOf(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

/** SHA-256 of the bytes, as 64 lowercase hex digits. */
private fun digestOf(input: InputStream): String {
    val md = MessageDigest.getInstance("SHA-256")
    val buffer = ByteArray(64 * 1024)
    // Reads in 64 KiB chunks until end of stream and leaves the stream open for the caller to
    // close.
    while (true) {
        val n = input.read(buffer)
        if (n < 0) break
        md.update(buffer, 0, n)
    }
    return hexOf(md.digest())
}

/** CRC-32 of the bytes, as 8 lowercase hex digits. */
private fun checksumOf(input: InputStream): String {
    val crc = CRC32()
    val buffer = ByteArray(64 * 1024)
    while (true) {
        val n = input.read(buffer)
        if (n < 0) break
        crc.update(buffer, 0, n)
    }
    // Zero-padded to eight digits, so 0x1a2b gives "00001a2b".
    return "%08x".format(crc.value)
}

/**
 * Opens and closes the file around the stream version; an unreadable file throws to the caller.
 */
private fun digestOf(file: File): String = file.inputStream().use { digestOf(it) }

private fun checksumOf(file: File): String = file.inputStream().use { checksumOf(it) }

/** SHA-256 of the content behind a uri; null when it cannot be opened. */
private fun readDigest(context: Context, uri: Uri): String? = context.contentResolver.openInputStream(uri)?.use { digestOf(it) }

/** CRC-32 of the content behind a uri; null when it cannot be opened. */
private fun readChecksum(context: Context, uri: Uri): String? = context.contentResolver.openInputStream(uri)?.use { checksumOf(it) }

/** The provider's display name of a uri, else its last path segment. */
private fun getDisplayName(context: Context, uri: Uri): String? {
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        // A missing column or a null value falls through to the uri's last path segment.
        if (cursor.moveToFirst() && index >= 0 && !cursor.isNull(index)) return cursor.getString(index)
    }
    return uri.lastPathSegment
}

/** The file a uri stands for: a file uri, or a document on the primary external storage; else null. */
private fun documentFileOf(context: Context, uri: Uri): File? = when {
    uri.scheme == "file" -> uri.path?.let(::File)
    uri.authority == "com.android.externalstorage.documents" && DocumentsContract.isDocumentUri(context, uri) -> {
        // Splits the document id once at the first colon, so primary:Download/a.pdf gives primary
        // and Download/a.pdf; ids of other volumes give null.
        val parts = DocumentsContract.getDocumentId(uri).split(":", limit = 2)
        if (parts.size == 2 && parts[0].equals("primary", ignoreCase = true)) File(Environment.getExternalStorageDirectory(), parts[1]) else null
    }
    else -> null
}
