/*
 * Hosts the settings fragment and keeps the search query in its field. On first creation it turns
 * the page extra into a SettingsPage and adds one BackupPresenter for it. On re-creation it only
 * restores the query, because the fragment manager brings the fragment back itself. The menu
 * re-expands the search box from the query, the text listener updates the query and passes it to
 * the presenter found by getBackupPresenter, and onSaveInstanceState stores it again.
 */
package com.gitlab.dorleria.MjPdfReader.ui.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.List;

import unnamed.BackupPresenter;
import unnamed.DragCallbackBase;
import unnamed.SearchCollapseListener;
import unnamed.SettingsPage;

/**
 * The settings screen's activity. It hosts BackupPresenter fragments (the page list, a page, or
 * search results) and keeps the settings search query.
 */
public final class SettingsActivity extends AppCompatActivity {
    /** Names the page to open first (a SettingsPage name, e.g. "BACKUP"); without it the page list shows. */
    public static final String EXTRA_PAGE = "settingsPageExtra";

    /** The settings search query; blank when not searching. */
    public String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DragCallbackBase.applyThemeBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only on first creation: after re-creation the restored fragment is already in the
        // container, so adding another here would stack a second presenter.
        if (savedInstanceState == null) {
            SettingsPage page = null;
            String name = getIntent().getStringExtra(EXTRA_PAGE);
            if (name != null) {
                try {
                    // valueOf throws for any name that is no constant, so "BACKUP" opens that page
                    // while "backup" falls back to null.
                    page = SettingsPage.valueOf(name);
                } catch (IllegalArgumentException e) {
                    page = null;
                }
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settingsContainer, BackupPresenter.newInstance(page))
                    .commitNow();
        } else {
            // The "query" key matches the one written in onSaveInstanceState.
            query = savedInstanceState.getString("query", "");
        }
        DragCallbackBase.applyThemeAfterCreate(this);
        DragCallbackBase.setupEdgeToEdge(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        MenuItem item = menu.findItem(R.id.settings_menu_search);
        SearchView searchView = (SearchView) item.getActionView();
        // Without this cap lifted, the expanded field stops at SearchView's default width instead
        // of filling the bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.settings_search));
        // Expanding happens before the listener is attached, so the empty text it sets cannot
        // overwrite the restored query.
        if (!query.isEmpty()) {
            item.expandActionView();
            searchView.setQuery(query, false);
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Submitting only hides the keyboard, since rows are already filtered on every
                // change.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Expanding the box sets an empty text; only a change of the query rebuilds the rows.
                if (!text.equals(query)) {
                    query = text;
                    BackupPresenter presenter = getBackupPresenter();
                    if (presenter != null) {
                        presenter.setQuery(text);
                    }
                }
                return true;
            }
        });
        item.setOnActionExpandListener(new SearchCollapseListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back, so registered back callbacks get the first chance to handle
            // it.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The settings fragment currently shown, or null before one is added. */
    public final BackupPresenter getBackupPresenter() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks from the newest fragment down, so the most recently added visible presenter wins
        // over hidden or earlier ones.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BackupPresenter && fragment.isAdded() && !fragment.isHidden()) {
                return (BackupPresenter) fragment;
            }
        }
        return null;
    }
}
