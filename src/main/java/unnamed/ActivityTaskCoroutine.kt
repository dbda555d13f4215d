/*
 * Runs one of twelve suspend jobs, chosen by the integer kind, after casting the stored target to
 * the type that job needs. Kinds 0 to 10 each name one target type, and any other kind falls
 * through to the UserNotesActivity branch. The secondary constructor fixes kind 8 and keeps the
 * index in label, which only the ContentLoader branch reads. Several branches load data on the IO
 * or Default dispatcher and then update activity or repository state after withContext returns.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.work.impl.workers.ConstraintTrackingWorker
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

import com.gitlab.dorleria.MjPdfReader.R
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity
import com.gitlab.dorleria.MjPdfReader.ui.userhighlights.UserHighlightsActivity
import com.gitlab.dorleria.MjPdfReader.ui.usernotes.UserNotesActivity

/**
 * The target must match the kind, or the cast in run throws ClassCastException.
 */
class ActivityTaskCoroutine(val kind: Int, val target: Any?) {
    var label = 0

    /**
     * For example, ActivityTaskCoroutine(loader, 3).run() ends up calling
     * ContentLoader.loadAt(loader, 3).
     */
    constructor(loader: ContentLoader, index: Int) : this(8, loader) {
        label = index
    }

    /**
     * Returns the branch's result, which is Unit for the branches that produce nothing.
     */
    suspend fun run(): Any? = when (kind) {
        0 -> runImpl(target as ConstraintTrackingWorker)
        1 -> runImpl(target as Flow<*>)
        2 -> runImpl(target as Runnable)
        3 -> runImpl(target as PdfScanRepository)
        4 -> runImpl(target as MainActivity)
        5 -> runImpl(target as Deferred<*>)
        6 -> runImpl(target as () -> Any?)
        7 -> runImpl(target as TableOfContentsActivity)
        8 -> runImpl(target as ContentLoader, label)
        9 -> runImpl(target as QueryRepository)
        10 -> runImpl(target as UserHighlightsActivity)
        else -> runImpl(target as UserNotesActivity)
    }

    private suspend fun runImpl(worker: ConstraintTrackingWorker): Any? {
        return worker.doWork()
    }

    private suspend fun runImpl(collector: Flow<*>) {
        collector.collect { }
    }

    private suspend fun runImpl(task: Runnable) {
        task.run()
    }

    private suspend fun runImpl(yd: PdfScanRepository) {
        val list = withContext(Dispatchers.IO) { yd.fileStore.loadScanned() }
        // The scan mode moves to WHOLE_DEVICE only when stored scans exist and no mode was chosen
        // yet. An empty list leaves the setting as it is.
        if (list.isNotEmpty() && yd.settings.scanMode == ScanMode.NOT_CONFIGURED) {
            yd.settings.setScanMode(ScanMode.WHOLE_DEVICE)
        }
        // Atomically replace the list unless the current state is pinned.
        val state = yd.uiState
        // If another writer changes the state between value and compareAndSet, the loop retries
        // with the fresh value. Once initialized is true, next equals current, so the loaded list
        // is dropped.
        while (true) {
            val current = state.value
            val next = if (current.initialized) current else current.copy(files = list, initialized = true)
            if (state.compareAndSet(current, next)) break
        }
    }

    private suspend fun runImpl(activity: MainActivity) {
        // isCoolingDown is cleared only after the 2.5 second suspension completes.
        delay(2500L)
        activity.isCoolingDown = false
    }

    private suspend fun runImpl(task: Deferred<*>): Any? = task.await()

    private suspend fun runImpl(function: () -> Any?): Any? = function.invoke()

    private suspend fun runImpl(activity: TableOfContentsActivity) {
        val ed: TableOfContentsAdapter = activity.adapter
        activity.entries = withContext(Dispatchers.Default) { activity.pdfExtractor.extract() } as List<NestedBookmark>
        // A negative currentPage means there is no active entry, so activePath becomes null.
        ed.activePath = if (activity.currentPage >= 0) {
            val list = ArrayList<NestedBookmark>()
            for (entry in activity.entries) {
                TableOfContentsActivity.collectEntries(entry as NestedBookmark, list)
            }
            // The list is sorted by the first selector's key, with the second breaking ties. If
            // that order puts entries on pages 1, 4 and 9 and currentPage is 5, the path of the
            // entry on page 4 is chosen.
            val selectors = arrayOf(ActionDispatcher(22), ActionDispatcher(23))
            // Last entry (in sorted order) that starts at or before the current page.
            list.sortedWith(compareBy<NestedBookmark>({ selectors[0].invoke(it) as Comparable<*> }, { selectors[1].invoke(it) as Comparable<*> }))
                .lastOrNull { it.pageIdx <= activity.currentPage }
                ?.path
        } else null

        (activity.binding.progressBar as ProgressBar).visibility = View.GONE
        activity.setContentShown(true)
        activity.buildEntries(true)

        if (activity.entries.isEmpty()) {
            (activity.binding.messageView as TextView).setText(activity.getString(R.string.no_table_of_contents))
        } else {
            (activity.binding.messageView as TextView).visibility = View.GONE
        }

        // Menu work is skipped while actionBarMenu is null. With no entries every item is hidden,
        // and the locate item shows only when an active path was found.
        activity.actionBarMenu?.let { menu ->
            for (i in 0 until menu.size()) menu.getItem(i).isVisible = !activity.entries.isEmpty()
            activity.prepareMenu(activity.actionBarMenu!!)
            activity.actionBarMenu!!.findItem(R.id.locate_current_entry)?.setVisible(ed.activePath != null)
            activity.finalizeMenu(activity.actionBarMenu!!)
        }
    }

    private suspend fun runImpl(loader: ContentLoader, index: Int): Any? = ContentLoader.loadAt(loader, index)

    private suspend fun runImpl(repository: QueryRepository) {
        repository.refresh()
    }

    private suspend fun runImpl(activity: UserHighlightsActivity) {
        // Missing extras reach loadDocument as null.
        val filePathKey = activity.intent.getStringExtra("filePathKey")
        val password = activity.intent.getStringExtra("password")
        val result = ConstantsMutex.loadDocument(activity, filePathKey, password)
        // DocumentData.NONE leaves the adapter's existing data and display untouched.
        if (result != DocumentData.NONE) {
            val adapter = activity.adapter
            adapter.data = result
            adapter.refresh()
        }
    }

    /**
     * This follows the same load-and-refresh steps as the highlights branch, but for the notes
     * screen's adapter.
     */
    private suspend fun runImpl(activity: UserNotesActivity) {
        val filePathKey = activity.intent.getStringExtra("filePathKey")
        val password = activity.intent.getStringExtra("password")
        val result = ConstantsMutex.loadDocument(activity, filePathKey, password)
        if (result != DocumentData.NONE) {
            val adapter = activity.adapter
            adapter.data = result
            adapter.refresh()
        }
    }
}
