/*
 * Holds the current list for a list view and reports each submitted list to an update callback and
 * to registered listeners. Clearing to null and filling from an empty state are reported directly
 * on the caller's thread. Replacing one non-null list with another passes both lists, the
 * generation number and the callback to the config's executor for diffing.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class AsyncListDiffer {
    public static final DefaultDiffCallback DEFAULT_DIFF_CALLBACK = new DefaultDiffCallback();

    public final BookRepository config;
    public final ActionCallback listUpdateCallback;
    public final DefaultDiffCallback diffCallback;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public List list;
    public List readOnlyList = Collections.EMPTY_LIST;
    /**
     * Incremented on every submitList call, even when the list is unchanged, and handed to the
     * background diff so the diff carries the generation it was started for.
     */
    public int maxScheduledGeneration;

    public AsyncListDiffer(ActionCallback listUpdateCallback, BookRepository config) {
        this.listUpdateCallback = listUpdateCallback;
        this.config = config;
        this.diffCallback = DEFAULT_DIFF_CALLBACK;
    }

    public final void notifyListeners(List list, Runnable runnable) {
        // Each listener gets the previous list and the current read-only list; the optional
        // runnable runs once, after all listeners.
        for (ListChangeListener listChangeListener : (CopyOnWriteArrayList<ListChangeListener>) this.listeners) {
            List currentList = this.readOnlyList;
            listChangeListener.callback.onCurrentListChanged(list, currentList);
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void submitList(List list, Runnable runnable) {
        int i = this.maxScheduledGeneration + 1;
        this.maxScheduledGeneration = i;
        List list3 = this.list;
        // Same instance as the current list, so nothing is reported and only the runnable runs,
        // though the generation was still bumped.
        if (list == list3) {
            if (runnable != null) {
                runnable.run();
                return;
            }
            return;
        }
        List currentList = this.readOnlyList;
        // The current list cannot be null here, because the case where both lists are null is
        // caught above; e.g. going from 5 items to null reports onRemoved(0, 5).
        if (list == null) {
            int size = list3.size();
            this.list = null;
            this.readOnlyList = Collections.EMPTY_LIST;
            this.listUpdateCallback.onRemoved(0, size);
            notifyListeners(currentList, runnable);
        } else if (list3 == null) {
            this.list = list;
            this.readOnlyList = DesugarCollections.unmodifiableList(list);
            this.listUpdateCallback.onInserted(0, list.size());
            notifyListeners(currentList, runnable);
        } else {
            ((Executor) this.config.executor).execute(new DiffResultRunnable(this, list3, list, i, runnable));
        }
    }
}
