/*
 * Shows a list of actions for one book and carries out the one picked. show reads the stored
 * flags, builds parallel lists of action codes and labels, and shows the dialog on the main
 * thread. A tapped row index is mapped back through the codes to run, which dispatches it. Changes
 * that touch storage are launched in scope, and resolveName decides which record hash a flag
 * change is stored under.
 */
package unnamed

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.gitlab.dorleria.MjPdfReader.R
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The options of one home list book: open, favourite, hide, reading status, rename, delete the
 * file, relink a moved file, remove from the library. Work runs in [scope] (the activity's).
 */
class RecordOptionsDialog(@JvmField val listener: HomeActivity) {
    @JvmField val context: Context = listener
    @JvmField val scope: CoroutineScope = listener.lifecycleScope
    @JvmField val repository: HomeRepository = listener.pdfRepository
    @JvmField val scanner: PdfScanRepository = listener.libraryScanner

    /**
     * The record hash to store a change of [book] under: its own for a library book; for a scanned
     * file a new record, unless reading history is off (then null, and nothing is stored).
     */
    suspend fun resolveName(book: BookItem): String? {
        // A library book's id serves as its record hash.
        if (book.fromLibrary) {
            return book.id
        }
        // With history off, a scanned file gets no record, and setFlag shows a toast instead.
        if (!listener.historyPolicy.isHistoryEnabled) {
            return null
        }
        return repository.ensureRecord(book)
    }

    /** Shows the options of [book]; the record is read first so the dialog shows its current flags. */
    suspend fun show(book: BookItem) {
        // Only library books are looked up; a scanned file, or a library book with no record
        // found, falls back to the book's own flags.
        val record = if (book.fromLibrary) repository.findByHash(book.id) else null
        val favorite = record?.favorite ?: book.favorite
        val hidden = record?.hidden ?: book.hidden
        val actions = ArrayList<Int>()
        val labels = ArrayList<String>()
        // Adds to both lists at once, so label index i always matches action code actions[i]. An
        // available file outside the library gets codes 0 to 5, and a missing library file gets 0
        // to 3, 6 and 7.
        fun add(action: Int, label: Int) {
            actions += action
            labels += context.getString(label)
        }
        add(0, R.string.home_option_open)
        add(1, if (favorite) R.string.home_option_unfavorite else R.string.home_option_favorite)
        add(2, if (hidden) R.string.home_option_unhide else R.string.home_option_hide)
        add(3, R.string.home_option_status)
        if (book.path != null && book.isAvailable()) {
            add(4, R.string.home_option_rename)
            add(5, R.string.home_option_delete)
        }
        if (book.fromLibrary && !book.isAvailable()) {
            add(6, R.string.home_option_relink)
        }
        if (book.fromLibrary) {
            add(7, R.string.home_option_remove)
        }
        // The dialog is built and shown on Main, whatever dispatcher show was called on.
        withContext(Dispatchers.Main) {
            MaterialAlertDialogBuilder(context)
                .setTitle(book.title)
                .setItems(labels.toTypedArray()) { _, which -> run(actions[which], book, record, favorite, hidden) }
                .show()
        }
    }

    private fun run(action: Int, book: BookItem, record: BackupRecord?, favorite: Boolean, hidden: Boolean) {
        // Code 7 is the only one that reaches else, which removes the book from the library.
        when (action) {
            0 -> listener.openBook(book)
            // Toggles against the value shown when the dialog opened; the other flag is passed as
            // null.
            1 -> setFlag(book, !favorite, null)
            2 -> setFlag(book, null, !hidden)
            3 -> chooseStatus(book)
            4 -> askRename(book, record)
            5 -> confirmDelete(book)
            6 -> listener.startRelink(book)
            else -> repository.remove(book)
        }
    }

    private fun setFlag(book: BookItem, favorite: Boolean?, hidden: Boolean?) {
        scope.launch {
            val hash = resolveName(book)
            if (hash == null) {
                Toast.makeText(context, R.string.history_action_blocked, Toast.LENGTH_SHORT).show()
                return@launch
            }
            repository.updateRecord { repository.setFlags(hash, favorite, hidden) }
        }
    }

    private fun chooseStatus(book: BookItem) {
        // Labels follow ReadingStatus.entries order, so the picked index lines up with entries.
        val labels = ReadingStatus.entries.map { statusLabel(context, it) }.toTypedArray()
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.home_option_status)
            .setSingleChoiceItems(labels, ReadingStatus.entries.indexOf(book.status)) { dialog, which ->
                dialog.dismiss()
                // applyReadingDirection receives the chosen index, not a status.
                scope.launch { applyReadingDirection(listOf(book), listener, which) }
            }
            .show()
    }

    private fun askRename(book: BookItem, record: BackupRecord?) {
        val input = EditText(context)
        input.inputType = InputType.TYPE_CLASS_TEXT
        input.setSingleLine(true)
        // Without a path the dialog is not shown; the field starts with the file name minus its
        // extension, e.g. "notes.pdf" gives "notes".
        input.setText(File(book.path ?: return).nameWithoutExtension)
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.home_option_rename)
            .setView(AnnotationController.padded(context, input))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                val name = input.text.toString().trim().removeSuffix(".pdf")
                // removeSuffix is case-sensitive, so "Draft.PDF" keeps its suffix; blank names and
                // names with a path separator are dropped without a message.
                if (name.isNotEmpty() && !name.contains(File.separatorChar)) {
                    scope.launch { renamePdf(book, name, this@RecordOptionsDialog, record) }
                }
            }
            .show()
    }

    private fun confirmDelete(book: BookItem) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.home_option_delete)
            .setMessage(context.getString(R.string.home_delete_message, book.title))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { _, _ -> scope.launch { delete(book) } }
            .show()
    }

    /** Deletes the book's file, its record and its scan entry; a file that stays keeps them all. */
    private suspend fun delete(book: BookItem) {
        // A book with no path has no file to delete.
        if (book.path == null) return
        deleteBooks(listOf(book), listener, true)
    }

    companion object {
        /** "ON_HOLD" -> "On Hold" (each word title-cased by ActionDispatcher(21)). */
        @JvmStatic
        fun statusLabel(context: Context, status: ReadingStatus): String =
            if (status == ReadingStatus.UNSET) {
                context.getString(R.string.home_stats_no_status)
            } else {
                // The split on spaces comes after the underscores are replaced, so "TO_READ"
                // yields the words "TO" and "READ". Each word passes through ActionDispatcher(21),
                // and the results are joined with single spaces.
                status.name.replace("_", " ").split(" ").joinToString(" ") { word ->
                    ActionDispatcher(21).invoke(word) as String
                }
            }
    }
}
