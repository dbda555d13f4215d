/*
 * Shows the results of a text search over a document as a list, with a filter field in the options
 * menu that narrows that list. onCreate builds the view binding, attaches the adapter, reads the
 * accent-insensitive setting and starts loading the document text. onDestroy cancels any running
 * search job and releases that loader. The results list is shared state: updateTitle reports its
 * size, and buildSearchItems turns it into adapter items under the current filter. On pause,
 * saveReadingPosition passes either the selected result or the list's scroll position to
 * SearchNavigator.
 */
package com.gitlab.dorleria.MjPdfReader.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unnamed.AbstractBase;
import unnamed.ActivitySearchBinding;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.DispatchFunction;
import unnamed.DragCallbackBase;
import unnamed.ErrorCallback;
import unnamed.ErrorReporter2;
import unnamed.PrefsNames;
import unnamed.ResultHolder;
import unnamed.SearchAndNoteAdapter;
import unnamed.SearchNavigator;
import unnamed.SearchResultItem;
import unnamed.SearchRunner;
import unnamed.SnackbarAction;
import unnamed.TaskRunnable2;
import unnamed.TextLoader;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

public final class SearchActivity extends BaseActivity {
    public static final int NO_FLAGS = 0;
    public ActivitySearchBinding binding;
    public final SearchAndNoteAdapter adapter = new SearchAndNoteAdapter(this);
    /**
     * Full, unfiltered result list; filtering builds new lists from it and never changes it.
     */
    public ArrayList results = new ArrayList<SearchResult>();
    public final TextLoader textLoader = new TextLoader(this);
    public String searchText = "";
    public String fileName;
    public int savedIndex;
    public int scrollOffset;
    public int selectedIndex = -1;
    public Menu menu;
    /**
     * When set, saveReadingPosition stores this result's index instead of the scroll position.
     */
    public SearchResult selectedResult;
    public ResultHolder resultHolder;
    public boolean ignoreAccents;
    public Job errorCallback;
    /**
     * Query to place in the search field; queryApplied makes sure that happens only once.
     */
    public String pendingQuery;
    public boolean queryApplied;
    public Job searchJob;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // One theme step runs before super.onCreate and the other after it, both ahead of
        // setContentView.
        DragCallbackBase.applyThemeBeforeCreate(this);
        super.onCreate(savedInstanceState);
        DragCallbackBase.applyThemeAfterCreate(this);
        View inflated = this.getLayoutInflater().inflate(R.layout.activity_search, null, false);
        int id = R.id.progressBar;
        // The three required views are checked in turn, and id follows the current check so the
        // error names the missing one; if searchRecyclerView is absent, the report names
        // R.id.searchRecyclerView.
        ProgressBar progressBar = (ProgressBar) inflated.findViewById(R.id.progressBar);
        if (progressBar != null) {
            id = R.id.searchProgressBar;
            ProgressBar searchProgressBar = (ProgressBar) inflated.findViewById(R.id.searchProgressBar);
            if (searchProgressBar != null) {
                id = R.id.searchRecyclerView;
                RecyclerView recyclerView = (RecyclerView) inflated.findViewById(R.id.searchRecyclerView);
                if (recyclerView != null) {
                    ConstraintLayout root = (ConstraintLayout) inflated;
                    this.binding = new ActivitySearchBinding(root, progressBar, searchProgressBar, recyclerView);
                    recyclerView.setAdapter(this.adapter);

                    this.setContentView(root);
                    DragCallbackBase.setupEdgeToEdge(this);
                    this.setTitle(getString(R.string.searching));

                    // The accent setting is off unless the preference says otherwise.
                    boolean ignore = new AppPreferences(
                            Objects.requireNonNull(getSharedPreferences(PrefsNames.forContext(this), NO_FLAGS)))
                            .getBoolean("searchIgnoreAccents", false);

                    this.ignoreAccents = ignore;
                    // The adapter's alternate flag is kept equal to the accent setting that
                    // buildSearchItems uses.
                    this.adapter.alternate = ignore;
                    ErrorCallback loadErrorCallback = new ErrorCallback(this, null, 15);
                    this.textLoader.load("Failed to read text! (file move or deleted?)", loadErrorCallback);

                    return;
                }
            }
        }

        // Reached only if a lookup returned null, so binding stays null, which saveReadingPosition
        // checks for.
        ErrorReporter2.report("Missing required view with ID: " + inflated.getResources().getResourceName(id));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        BundleUtils.inflateTheme(menu, this);
        this.menu = menu;
        SearchRunner.setupFilter(this, menu);

        return true;
    }

    @Override
    public final void onDestroy() {
        // A search may still be running, so it is cancelled before the loader is released.
        Job job = searchJob;
        if (job != null) {
            job.cancel(null);
        }

        this.textLoader.release();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here, and true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        } else {
            super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public final void onPause() {
        // The position is stored before the superclass pause runs.
        saveReadingPosition();

        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        //noinspection DataFlowIssue
        ConstraintLayout root = binding.root;
        // Closing the search field leaves the screen.
        AbstractBase.setupMenu(menu, root, new DispatchFunction(8, this), () -> {
            finish();
            return Unit.INSTANCE;
        });

        // The query is applied on the first menu preparation where it is non-blank; later
        // preparations skip it.
        if (pendingQuery != null && !queryApplied && !StringsKt.isBlank(pendingQuery)) {
            queryApplied = true; // Prevents re-applying multiple times in future menu preparations based on pendingQuery

            MenuItem searchItem = menu.findItem(R.id.search_in_search_activity);

            // The SearchView is the item's action view, so the item is expanded before the text
            // goes in; false fills the field without submitting it.
            searchItem.expandActionView();

            ((SearchView) searchItem.getActionView()).setQuery(pendingQuery, false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    public final void hideProgressBar() {
        //noinspection DataFlowIssue
        this.binding.progressBar.setVisibility(View.GONE);
    }

    public final void updateTitle() {
        Menu currentMenu = menu;
        if (currentMenu != null) {
            // The menu is null until onCreateOptionsMenu has run; with no results its items are
            // disabled.
            BundleUtils.setEnabled(currentMenu, !results.isEmpty());
        }

        // "%,d" groups digits, so 12345 results gives "12,345" followed by the results label.
        this.setTitle(String.format("%,d", Arrays.copyOf(new Object[]{results.size()}, 1)) + " " + getString(R.string.search_results));

        // Above 3500 results, for example 3501, a warning appears and stays until dismissed.
        if (results.size() > 3500) {
            ConstraintLayout root = binding.root;
            // -2 keeps the message visible until it is dismissed
            Snackbar snackbar = Snackbar.make(root, getString(R.string.too_many_results_may_be_slow), -2);
            snackbar.setAction(this.getText(R.string.ok), new SnackbarAction(1));
            snackbar.show();
        }

        Handler handler = new Handler(Looper.getMainLooper());

        // The follow-up task runs on the main thread 100 ms later.
        handler.postDelayed(new TaskRunnable2(22, this), 100L);
    }

    /** The callers' name for saveReadingPosition(). */
    public final void rememberSelection() {
        saveReadingPosition();
    }

    public final void saveReadingPosition() {
        // Nothing is stored without a binding or with blank search text.
        if (binding != null && !StringsKt.isBlank(searchText)) {
            if (selectedResult != null) {
                // A selected result takes priority and is stored with offset 0 and no filter text.
                SearchNavigator.INSTANCE.navigate(selectedResult.getSearchResultIndexInList(), 0, fileName, searchText, null, ignoreAccents);
                return;
            }

            RecyclerView.LayoutManager manager = binding.recyclerView.getLayoutManager();
            LinearLayoutManager layoutManager = manager instanceof LinearLayoutManager ? (LinearLayoutManager) manager : null;

            if (layoutManager == null) {
                return;
            }
            int index = layoutManager.findFirstVisibleItemPosition();
            // -1 means no item is visible, for example when the list is empty.
            if (index == -1) {
                return;
            }

            View firstVisibleView = layoutManager.findViewByPosition(index);
            int top;
            if (firstVisibleView != null) {
                // The offset is measured from inside the top padding: a row at 40 px with 16 px
                // padding gives 24, and a row pushed up past the padding gives a negative value.
                int scrollOffset = firstVisibleView.getTop();
                top = scrollOffset - binding.recyclerView.getPaddingTop();
            }
            else
                top = 0;

            // The filter text is stored along with the position.
            SearchNavigator.INSTANCE.navigate(index, top, fileName, searchText, (String) adapter.filterText, ignoreAccents);
        }
    }

    public final ArrayList buildSearchParams() {
        return buildSearchItems();
    }

    public final ArrayList buildSearchItems() {
        String query = (String) adapter.filterText;
        List filtered;
        // With no filter, or a blank one, all results are copied unchanged.
        if (query == null || StringsKt.isBlank(query)) {
            filtered = CollectionsKt.toList(results);

        } else {
            filtered = new ArrayList();
            for (Object element : results) {
                SearchResult result = (SearchResult) element;
                boolean matches;
                // In accent mode a result matches when findAll returns any hit; otherwise it is a
                // case-insensitive substring test, so "Pdf" matches "pdf".
                if (ignoreAccents) {
                    matches = !AbstractBase.findAll(result.getText(), query).isEmpty();
                } else {
                    matches = StringsKt.contains(result.getText(), query, true);
                }

                if (matches) {
                    filtered.add(element);
                }
            }
        }

        // The list is sized to the filtered count before it is filled.
        ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));

        for (SearchResult result : (List<SearchResult>) filtered) {
            // Each item carries the filter query, which is null when no filter is set.
            items.add(new SearchResultItem(result, query));
        }

        return items;
    }
}
