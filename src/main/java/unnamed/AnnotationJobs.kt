package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.gitlab.dorleria.MjPdfReader.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.LocalDateTime

/** The reader's annotation work outside its controllers, and that of the highlight and note lists. */
object AnnotationJobs {
    private const val TAG = "AnnotationJobs"

    /**
     * A document was loaded into the reader: it may be annotated, it holds no change yet, and it
     * is saved in place when it can be written. Then the edits journalled for it and not saved
     * are made again (once the journal's pending writes are done).
     */
    @JvmStatic
    fun onDocumentLoaded(reader: PdfViewHolder, result: LoadResult) {
        val state = reader.state
        val uri = state.document.uri ?: return
        state.canAnnotate = true
        state.hasChanges = false
        state.dirty = false
        if (!result.reopened || state.originalUri == null) {
            state.originalUri = uri
        }
        val writable = isWritable(reader.activity, uri)
        state.recentUri = if (writable) uri else null
        state.recentUriWritable = writable
        val repository = reader.repository
        repository.onUriChanged(null, true)
        // Started at once, so the journal is read on its executor, after its pending writes and
        // before those of any edit made from now on, which are already made on the document.
        reader.scope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                repository.computeDocumentSignature()
            } catch (e: IOException) {
                Log.w(TAG, "cannot replay the annotation journal of $uri", e)
            }
        }
    }

    /** A file the app can write, or a document whose write grant the app keeps. */
    private fun isWritable(context: Context, uri: Uri): Boolean = if (uri.scheme == "file") {
        uri.path?.let { File(it).canWrite() } ?: false
    } else {
        context.contentResolver.persistedUriPermissions.any { it.uri == uri && it.isWritePermission }
    }

    /**
     * The annotated document shown was saved to destination (its SHA-256 digest): the journal of
     * the document edited is dropped with its edit history, and the destination is remembered for
     * it (a PdfAnnotationSaveDestination row keyed by the SHA-256 of its uri, as the saver looks it
     * up).
     */
    @JvmStatic
    fun rememberSave(reader: PdfViewHolder, destination: Uri, digest: String) {
        val source = reader.container.uri ?: return
        HistoryStore.executor.execute(TaskRunnable(0, reader.repository.historyStore, source))
        reader.endEditHistory()
        val key = MessageDigest.getInstance("SHA-256").digest(source.toString().toByteArray()).joinToString("") { "%02x".format(it) }
        val database = CacheDatabase(ReaderJobs.appDatabase(reader.activity))
        reader.scope.launch {
            database.saveDestination(RecordItem(key, destination.toString(), digest, LocalDateTime.now()))
        }
    }

    /**
     * Translates text as the translation settings say: with an installed app ("apps", the
     * system's text processing), or in a web translator ("web", "translationEngine" into
     * "translationTargetLanguage", or the device language).
     */
    @JvmStatic
    fun translate(context: Context, preferences: AppPreferences, text: String) {
        if (preferences.getString("translationMode", "apps") != "web") {
            val intent = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
                .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true)
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.translate)))
            return
        }
        val engine = TranslationEngine.Companion.forId(preferences.getString("translationEngine", "google") ?: "google")
        val language = preferences.getString("translationTargetLanguage", "").orEmpty().ifBlank { LanguageRegistry.currentLocale() }
        val encoded = URLEncoder.encode(text, "UTF-8")
        val url = if (engine == TranslationEngine.CUSTOM) {
            preferences.getString("translationCustomUrl", "").orEmpty().replace("%s", encoded)
        } else {
            String.format(engine.urlTemplate, language, encoded)
        }
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Loads the highlights of the screen's document into its list (ActivityTaskCoroutine kind 10 or 11). */
    @JvmStatic
    fun loadList(activity: AppCompatActivity, kind: Int): Job = activity.lifecycleScope.launch {
        ActivityTaskCoroutine(kind, activity).run()
    }

    /**
     * Writes text to the file at uri (UriIoTask kind 3 for the highlights, 4 for the notes
     * screen) and tells whether it was written.
     */
    @JvmStatic
    fun exportText(activity: AppCompatActivity, kind: Int, uri: Uri, text: String): Job = activity.lifecycleScope.launch {
        @Suppress("UNCHECKED_CAST")
        val task = UriIoTask(activity, uri, text, null, kind) as suspend CoroutineScope.() -> Any?
        val written = withContext(Dispatchers.IO, task) == true
        Toast.makeText(activity, if (written) R.string.export_done else R.string.export_failed, Toast.LENGTH_SHORT).show()
    }
}
