package com.gitlab.dorleria.MjPdfReader.ui.tableofcontents;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.DispatchFunction;
import unnamed.DragCallbackBase;
import unnamed.IPdfExtractor;
import unnamed.NestedBookmark;
import unnamed.ScreenJobs;
import unnamed.TableOfContentsAdapter;
import unnamed.TableOfContentsBinding;
import unnamed.TableOfContentsState;
import unnamed.TocRow;

/**
 * The table of contents of a document as an expandable tree with a filter. Started with the extras
 * filePathKey, password, pageNumber (the page shown, 0-based; its entry is marked) and incognito,
 * and the tree state it returned last time (TableOfContentsState's extras). A tapped entry returns
 * its page (result 48645, extra "chosenTableOfContentsEntryKey"); every way out also returns the
 * tree state (expanded paths, list position, filter) so the screen reopens as it was left.
 */
public final class TableOfContentsActivity extends BaseActivity {
    public TableOfContentsBinding binding;
    public final TableOfContentsAdapter adapter = new TableOfContentsAdapter(this, this);
    /** The outline's top-level entries. */
    public List entries = new ArrayList();
    /** The page the caller shows (0-based), -1 when unknown. */
    public int currentPage = -1;
    public String searchQuery;
    /** Set while the filter field is filled in by code, so its change listener does nothing. */
    public boolean ignoreQueryChanges;
    /** Set once an entry was chosen, so finish() does not overwrite that result. */
    public boolean resultDelivered;
    public IPdfExtractor pdfExtractor;
    public Menu actionBarMenu;
    /** The list position (row, offset) handed in by the caller, shown once instead of the current entry; -1 when none. */
    public int restoredPosition = -1;
    public int restoredOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DragCallbackBase.applyThemeBeforeCreate(this);
        super.onCreate(savedInstanceState);
        DragCallbackBase.applyThemeAfterCreate(this);
        View root = getLayoutInflater().inflate(R.layout.activity_table_of_contents, null, false);
        binding = new TableOfContentsBinding(root, root.findViewById(R.id.tableOfContentsProgressBar),
                root.findViewById(R.id.tableOfContentsMessage), root.findViewById(R.id.tableOfContentsRecyclerView));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        setContentView(root);
        DragCallbackBase.setupEdgeToEdge(this);
        setTitle(R.string.toc_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentShown(false);

        Intent intent = getIntent();
        currentPage = intent.getIntExtra("pageNumber", -1);
        ArrayList<String> expanded = intent.getStringArrayListExtra(TableOfContentsState.EXPANDED_PATHS_KEY);
        if (expanded != null) {
            adapter.expandedPaths.addAll(expanded);
        }
        String query = intent.getStringExtra(TableOfContentsState.QUERY_KEY);
        searchQuery = query == null || query.trim().isEmpty() ? null : query.trim();
        restoredPosition = intent.getIntExtra(TableOfContentsState.SCROLL_POSITION_KEY, -1);
        restoredOffset = intent.getIntExtra(TableOfContentsState.SCROLL_OFFSET_KEY, 0);
        // Opens the document and shows its outline (ActivityTaskCoroutine 7).
        ScreenJobs.loadTableOfContents(this);
    }

    @Override
    protected void onDestroy() {
        if (pdfExtractor != null) {
            pdfExtractor.close();
            pdfExtractor = null;
        }
        super.onDestroy();
    }

    /**
     * The document could not be read: the message says so.
     */
    public void showLoadError() {
        if (binding == null) {
            return;
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.messageView.setVisibility(View.VISIBLE);
        binding.messageView.setText(R.string.toc_cannot_read);
    }

    /**
     * Adds entry and all entries below it to out, parents before children.
     */
    public static void collectEntries(NestedBookmark entry, List out) {
        out.add(entry);
        for (Object child : entry.nestedBookmarks) {
            collectEntries((NestedBookmark) child, out);
        }
    }

    /**
     * Rebuilds the shown rows from the entries, the expanded paths and the filter and hands them to
     * the list; with scrollToActive, the list then scrolls to the current entry, unless the caller
     * handed in a list position: that one is shown instead, once.
     */
    public List buildEntries(boolean scrollToActive) {
        adapter.items = entries;
        adapter.searchQuery = searchQuery;
        ArrayList rows = adapter.buildRows();
        Runnable scroll = null;
        if (scrollToActive && restoredPosition >= 0) {
            int position = restoredPosition;
            int offset = restoredOffset;
            restoredPosition = -1;
            scroll = () -> scrollTo(position, offset);
        } else if (scrollToActive) {
            scroll = () -> scrollToActiveRow(rows);
        }
        adapter.submitList(rows, scroll);
        return rows;
    }

    private void scrollTo(int position, int offset) {
        RecyclerView.LayoutManager manager = binding == null ? null : binding.recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager && position >= 0 && position < adapter.getItemCount()) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * Scrolls to the row of the current entry, or, while it sits in a collapsed branch, to its
     * deepest shown ancestor.
     */
    private void scrollToActiveRow(List rows) {
        String active = adapter.activePath;
        if (binding == null || active == null) {
            return;
        }
        int found = -1;
        for (int i = 0; i < rows.size(); i++) {
            String path = ((TocRow) rows.get(i)).item.path;
            if (active.equals(path) || active.startsWith(path + ".")) {
                found = i;
            }
        }
        if (found >= 0) {
            scrollTo(found, binding.recyclerView.getHeight() / 3);
        }
    }

    /**
     * Expands every ancestor of the current entry and shows it.
     */
    public void locateCurrentEntry() {
        String path = adapter.activePath;
        if (path == null) {
            return;
        }
        int dot = path.indexOf('.');
        while (dot >= 0) {
            adapter.expandedPaths.add(path.substring(0, dot));
            dot = path.indexOf('.', dot + 1);
        }
        buildEntries(true);
    }

    /**
     * Shows the list (and hides the loading bar), or the other way round.
     */
    public void setContentShown(boolean shown) {
        if (binding == null) {
            return;
        }
        binding.recyclerView.setVisibility(shown ? View.VISIBLE : View.GONE);
        binding.progressBar.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    /**
     * The state to hand back: expanded paths, first visible row and its offset, filter query.
     */
    public TableOfContentsState getPdfState() {
        int position = 0;
        int offset = 0;
        if (binding != null && binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
            position = Math.max(0, manager.findFirstVisibleItemPosition());
            View first = manager.findViewByPosition(position);
            offset = first == null ? 0 : first.getTop() - binding.recyclerView.getPaddingTop();
        }
        return new TableOfContentsState(new ArrayList<String>(adapter.expandedPaths), position, offset, searchQuery);
    }

    /**
     * Wires the menu: the filter field narrows the tree as the user types.
     */
    public void prepareMenu(Menu menu) {
        MenuItem search = menu.findItem(R.id.search_table_of_contents);
        if (search == null || !(search.getActionView() instanceof SearchView)) {
            return;
        }
        final DispatchFunction onQuery = new DispatchFunction(13, this);
        ((SearchView) search.getActionView()).setQueryHint(getString(R.string.filter_table_of_contents));
        ((SearchView) search.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onQuery.invoke(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onQuery.invoke(newText);
                return true;
            }
        });
    }

    /**
     * Puts a restored filter back into the filter field without filtering again.
     */
    public void finalizeMenu(Menu menu) {
        MenuItem search = menu.findItem(R.id.search_table_of_contents);
        if (search == null || searchQuery == null || !(search.getActionView() instanceof SearchView)) {
            return;
        }
        ignoreQueryChanges = true;
        try {
            search.expandActionView();
            ((SearchView) search.getActionView()).setQuery(searchQuery, false);
        } finally {
            ignoreQueryChanges = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.table_of_contents_menu, menu);
        actionBarMenu = menu;
        boolean hasEntries = !entries.isEmpty();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(hasEntries);
        }
        menu.findItem(R.id.locate_current_entry).setVisible(hasEntries && adapter.activePath != null);
        prepareMenu(menu);
        finalizeMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.locate_current_entry) {
            locateCurrentEntry();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        if (!resultDelivered) {
            // Leaving without a choice still hands the tree state back.
            Intent intent = new Intent();
            getPdfState().writeTo(intent);
            setResult(RESULT_CANCELED, intent);
        }
        super.finish();
    }
}
