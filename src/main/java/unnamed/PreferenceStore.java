package unnamed;

import android.net.Uri;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

/**
 * Two small holders under one name; kind tells which one an instance is.
 * kind 9: the view binding of the home screen's hero section (R.layout.item_home_hero_section):
 * the row (root) and the horizontal list of recent books in it (recyclerView).
 * kind 0: the annotation journal of the reader's open document (ActionSupplier 19): clear()
 * drops the journal of unsaved annotation edits, reload() opens the document again in place so
 * the page view shows it without them.
 */
public final class PreferenceStore {
    public final int kind;
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final HistoryStore journal;
    public final MainActivity activity;
    public final AnnotationState state;

    public PreferenceStore(int kind, LinearLayout root, RecyclerView recyclerView) {
        this.kind = kind;
        this.root = root;
        this.recyclerView = recyclerView;
        this.journal = null;
        this.activity = null;
        this.state = null;
    }

    public PreferenceStore(HistoryStore journal, MainActivity activity, AnnotationState state) {
        this.kind = 0;
        this.root = null;
        this.recyclerView = null;
        this.journal = journal;
        this.activity = activity;
        this.state = state;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /** Deletes the journal of the open document (on the journal's background thread). */
    public void clear() {
        Uri uri = this.state.document.uri;
        if (uri == null) {
            return;
        }
        HistoryStore.executor.execute(new TaskRunnable(0, this.journal, uri));
    }

    /** Opens the open document again in place. */
    public void reload() {
        Uri uri = this.state.document.uri;
        if (uri != null) {
            this.activity.displayFromUri(uri, false);
        }
    }
}
