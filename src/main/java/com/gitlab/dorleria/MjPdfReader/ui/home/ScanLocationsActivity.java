/*
 * Lets the user walk the folder tree from StoragePaths.ROOT and keep a set of absolute folder
 * paths as scan roots. open() changes the folder shown and toggle() changes the set, and both end
 * in showRows(), which rebuilds every row from a fresh directory listing and the set. The ticks
 * and the folder survive recreation through the saved instance state; on a first start the ticks
 * come from the stored roots. Back climbs one folder at a time until ROOT, and save() writes roots
 * and scan mode and finishes with RESULT_OK.
 */
package com.gitlab.dorleria.MjPdfReader.ui.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.ScanLocationAdapter;
import unnamed.ScanLocationRow;
import unnamed.ScanMode;
import unnamed.StoragePaths;

/**
 * The scan locations screen: browse the shared storage and tick the folders the PDF scan covers. A
 * ticked folder covers everything below it (shown ticked and locked); a folder with a ticked
 * folder below it shows a partial tick. "Done" saves the folders and the scan mode.
 */
public final class ScanLocationsActivity extends unnamed.BaseActivity {
    private AppPreferences pref;
    /**
     * Absolute paths of ticked folders, in the order they were ticked; coveredByAncestor and
     * hasSelectedBelow scan it in full on every row.
     */
    private final LinkedHashSet<String> selected = new LinkedHashSet<>();
    /**
     * The folder whose subfolders are listed; back and the ".." row move it to its parent.
     */
    private String current = StoragePaths.ROOT;
    private ScanLocationAdapter adapter;
    private TextView pathLabel;
    private TextView emptyLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_locations);
        setTitle(R.string.home_scan_locations_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.pref = new AppPreferences(this);
        if (savedInstanceState != null) {
            // Unsaved ticks come back from onSaveInstanceState, so rotating the screen keeps them;
            // the preferences are read only when there is no saved state.
            this.selected.addAll(savedInstanceState.getStringArrayList("selected"));
            this.current = savedInstanceState.getString("current", StoragePaths.ROOT);
        } else {
            this.selected.addAll(this.pref.getRoots());
        }
        this.pathLabel = findViewById(R.id.scanLocationsPath);
        this.emptyLabel = findViewById(R.id.scanLocationsEmpty);
        RecyclerView list = findViewById(R.id.scanLocationsList);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets open and toggle as its two callbacks, so every change it reports goes
        // through showRows().
        this.adapter = new ScanLocationAdapter(this::open, this::toggle);
        list.setAdapter(this.adapter);
        ((MaterialButton) findViewById(R.id.scanLocationsDone)).setOnClickListener(v -> save());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!ScanLocationsActivity.this.current.equals(StoragePaths.ROOT)) {
                    File parent = new File(ScanLocationsActivity.this.current).getParentFile();
                    open(parent != null ? parent.getAbsolutePath() : StoragePaths.ROOT);
                    return;
                }
                // Disabling this callback before dispatching again lets the default back handling
                // close the screen instead of calling this handler again.
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        showRows();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selected", new ArrayList<>(this.selected));
        outState.putString("current", this.current);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void open(String path) {
        this.current = path;
        showRows();
    }

    /** Ticks or unticks a folder; ticking drops the ticked folders below it (it covers them). */
    private void toggle(String path) {
        // remove() returning true means the folder was ticked and is now unticked. Otherwise it is
        // ticked, and ticked folders below it are dropped: with {/a/b/c} ticked, ticking /a/b
        // leaves {/a/b}.
        if (!this.selected.remove(path)) {
            this.selected.removeIf(other -> other.startsWith(path + File.separator));
            this.selected.add(path);
        }
        showRows();
    }

    /**
     * True only for a strict ancestor. The appended separator keeps /a/b from covering /a/bc and a
     * path from covering itself.
     */
    private boolean coveredByAncestor(String path) {
        for (String other : this.selected) {
            if (path.startsWith(other + File.separator)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The mirror of coveredByAncestor: a ticked strict descendant, so /a/bc does not count as
     * below /a/b.
     */
    private boolean hasSelectedBelow(String path) {
        for (String other : this.selected) {
            if (other.startsWith(path + File.separator)) {
                return true;
            }
        }
        return false;
    }

    private void showRows() {
        ArrayList<ScanLocationRow> rows = new ArrayList<>();
        File dir = new File(this.current);
        // The ".." row is added only below ROOT, and only when a parent exists; it carries the
        // parent's path.
        if (!this.current.equals(StoragePaths.ROOT) && dir.getParentFile() != null) {
            rows.add(new ScanLocationRow(dir.getParentFile().getAbsolutePath(), "..", MaterialCheckBox.STATE_UNCHECKED, false, true));
        }
        // listFiles returns null for an unreadable folder, which then shows as empty.
        File[] children = dir.listFiles(file -> file.isDirectory() && !file.isHidden());
        List<File> folders = children != null ? Arrays.asList(children) : new ArrayList<>();
        // Lower-casing with Locale.ROOT gives an order that does not depend on the device
        // language.
        folders.sort(Comparator.comparing(file -> file.getName().toLowerCase(java.util.Locale.ROOT)));
        for (File folder : folders) {
            String path = folder.getAbsolutePath();
            boolean covered = coveredByAncestor(path);
            // Example: with {/a} ticked, /a/b is checked and locked (covered). With {/a/b/c}
            // ticked, /a/b shows the partial tick and stays editable.
            int state = covered || this.selected.contains(path) ? MaterialCheckBox.STATE_CHECKED
                    : hasSelectedBelow(path) ? MaterialCheckBox.STATE_INDETERMINATE : MaterialCheckBox.STATE_UNCHECKED;
            rows.add(new ScanLocationRow(path, folder.getName(), state, !covered, false));
        }
        this.pathLabel.setText(this.current.equals(StoragePaths.ROOT) ? getString(R.string.home_internal_storage) : this.current);
        // Counts only real subfolders, so a folder with nothing but the ".." row still shows the
        // empty label.
        this.emptyLabel.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
        this.adapter.submitList(rows);
    }

    /** Stores the ticked folders; with none ticked the scan covers the whole device again. */
    private void save() {
        this.pref.setRoots(this.selected);
        // With no ticks, only the SELECTED_LOCATIONS mode is switched to WHOLE_DEVICE; any other
        // stored mode is kept.
        if (!this.selected.isEmpty()) {
            this.pref.setScanMode(ScanMode.SELECTED_LOCATIONS);
        } else if (this.pref.getScanMode() == ScanMode.SELECTED_LOCATIONS) {
            this.pref.setScanMode(ScanMode.WHOLE_DEVICE);
        }
        setResult(RESULT_OK);
        finish();
    }
}
