package com.gitlab.dorleria.MjPdfReader.ui.tableofcontents;

import android.content.Intent;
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
import unnamed.IPdfExtractor;
import unnamed.NestedBookmark;
import unnamed.TableOfContentsAdapter;
import unnamed.TableOfContentsBinding;
import unnamed.TableOfContentsState;
import unnamed.TocRow;

/**
 * The table of contents of a document as an expandable tree with a filter. A tapped entry returns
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
     * the list; with scrollToActive, the list then scrolls to the current entry.
     */
    public List buildEntries(boolean scrollToActive) {
        adapter.items = entries;
        adapter.searchQuery = searchQuery;
        ArrayList rows = adapter.buildRows();
        adapter.submitList(rows, scrollToActive ? () -> scrollToActiveRow(rows) : null);
        return rows;
    }

    private void scrollToActiveRow(List rows) {
        if (binding == null || adapter.activePath == null) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (adapter.activePath.equals(((TocRow) rows.get(i)).item.path)) {
                RecyclerView.LayoutManager manager = binding.recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(i, binding.recyclerView.getHeight() / 3);
                }
                return;
            }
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
