package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * The reader's search hits (ReaderNavigationController.search): the hits of query in the open
 * document (results, SortableItems in page order), the one shown (currentIndex) and the results
 * bar at the bottom of the reader with the count ("3 of 12"), previous, next and close. The hits
 * come from the search screen (ReaderEventHandler) or from a running search that this joined
 * (searchListener). Next and previous wrap around (ActionTask 16/17); after a restart the first
 * (or last) hit is shown.
 */
public final class PageCycler {
    public final Context context;
    public final PDFView pdfView;
    public final View anchor;
    /** The open document (its file hash keys the search cache). */
    public final Container document;
    /** The reader's navigation history; showing a hit is recorded as a search jump. */
    public final NavigationStacks stacks;
    /** Receives the hits of a running search this joined; set by the reader's navigation. */
    public PageCallback searchListener;
    /** The reader's find-next action (ActionSupplier 11), run by the results bar's next button. */
    public Function0 findNextAction;

    public String query = "";
    public boolean ignoreAccents;
    /** The hits came from the search cache. */
    public boolean fromCache;
    /** The hits come from a search that is still running. */
    public boolean joinedRunningSearch;
    public List results = new ArrayList();
    public int currentIndex;
    /** Set when the hits were replaced: the next move shows the first (or last) hit. */
    public boolean restart;
    /** A hit chosen before the running search delivered it; null when none is awaited. */
    public Object pendingMatch;
    public TextView countView;
    public Snackbar resultsBar;
    public View resultsPanel;

    public PageCycler(Context context, PDFView pdfView, View anchor, Container document, NavigationStacks stacks) {
        this.context = context;
        this.pdfView = pdfView;
        this.anchor = anchor;
        this.document = document;
        this.stacks = stacks;
    }

    /** Forgets the hits of the previous search. */
    public void reset() {
        this.results = new ArrayList();
        this.currentIndex = 0;
        this.restart = false;
        this.fromCache = false;
        this.joinedRunningSearch = false;
        this.pendingMatch = null;
    }

    /** Shows the results bar with the count of the hit shown. */
    public void refresh() {
        if (this.resultsBar == null) {
            View panel = LayoutInflater.from(this.context).inflate(R.layout.reader_search_bar, null, false);
            this.countView = panel.findViewById(R.id.searchCountText);
            panel.findViewById(R.id.searchPreviousButton).setOnClickListener(v -> previous());
            panel.findViewById(R.id.searchNextButton).setOnClickListener(v -> this.findNextAction.invoke());
            panel.findViewById(R.id.searchCloseButton).setOnClickListener(v -> dismiss());
            Snackbar bar = Snackbar.make(this.anchor, "", Snackbar.LENGTH_INDEFINITE);
            ViewGroup layout = (ViewGroup) bar.getView();
            layout.setPadding(0, 0, 0, 0);
            layout.addView(panel, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The snackbar's own text and action stay hidden behind the panel.
            View own = layout.getChildAt(1);
            if (own != null) {
                own.setVisibility(View.GONE);
            }
            bar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    // Swiped away: the bar is built anew the next time.
                    if (resultsBar == snackbar) {
                        resultsBar = null;
                        resultsPanel = null;
                        countView = null;
                    }
                }
            });
            this.resultsPanel = panel;
            this.resultsBar = bar;
            bar.show();
        }
        if (this.results.isEmpty()) {
            this.countView.setText(this.context.getString(R.string.results));
        } else {
            this.countView.setText(this.context.getString(R.string.search_result_count, this.currentIndex + 1, this.results.size()));
        }
    }

    /** Moves the page view to the page of the hit shown. */
    public void scrollToCurrent() {
        if (this.currentIndex < 0 || this.currentIndex >= this.results.size()) {
            return;
        }
        SortableItem hit = (SortableItem) this.results.get(this.currentIndex);
        this.pdfView.jumpTo(hit.pageNumber - 1, false);
    }

    /** Shows the hit at currentIndex: the jump is recorded, the count updated, the page shown. */
    public void showCurrent() {
        if (this.currentIndex >= 0 && this.currentIndex < this.results.size()) {
            this.stacks.record(EntryType.SEARCH, ((SortableItem) this.results.get(this.currentIndex)).pageNumber - 1);
        }
        refresh();
        scrollToCurrent();
    }

    /**
     * Shows the next hit of the search for query (null: the current one) with ignoreAccents
     * (null: as it is); a changed query starts from its first hit.
     */
    public void findNext(String query, Boolean ignoreAccents) {
        boolean changed = false;
        if (query != null && !query.equals(this.query)) {
            this.query = query;
            changed = true;
        }
        if (ignoreAccents != null && ignoreAccents != this.ignoreAccents) {
            this.ignoreAccents = ignoreAccents;
            changed = true;
        }
        if (changed) {
            this.restart = true;
        }
        next();
    }

    /**
     * The running search this joined found more hits (searchListener): they become the results in
     * the order found, and the hit shown stays the one shown.
     */
    public void onSearchProgress(int totalMatches, int pagesSearched, List matches, boolean finished) {
        int shown = this.currentIndex >= 0 && this.currentIndex < this.results.size() ? ((SortableItem) this.results.get(this.currentIndex)).indexInList : -1;
        this.results = CollectionsKt.sortedWith(matches, new SortComparator(29));
        for (int i = 0; i < this.results.size(); i++) {
            if (((SortableItem) this.results.get(i)).indexInList == shown) {
                this.currentIndex = i;
            }
        }
        if (this.resultsBar != null) {
            refresh();
        }
    }

    private void next() {
        new ActionTask(0, this, PageCycler.class, "next", "next()V", 0, 0, 16).invoke();
    }

    private void previous() {
        new ActionTask(0, this, PageCycler.class, "previous", "previous()V", 0, 0, 17).invoke();
    }

    /** Closes the results bar and forgets the hits. */
    public void dismiss() {
        Snackbar bar = this.resultsBar;
        this.resultsBar = null;
        this.resultsPanel = null;
        this.countView = null;
        if (bar != null) {
            bar.dismiss();
        }
        reset();
    }
}
