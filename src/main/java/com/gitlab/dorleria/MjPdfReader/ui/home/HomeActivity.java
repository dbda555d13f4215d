/*
 * Drives the home screen with one RecyclerView. showCurrentList() swaps its layout manager and
 * adapters according to the selected tab and whether a search query is set. onCreate builds the
 * shared helpers and the three tab presenters, and registers result launchers for scan locations,
 * opening a PDF and relinking a missing file. It then restores the saved tab and folder, shows the
 * list, starts observing the scan and handles the launching intent. onLibraryLoaded stores the
 * loaded records in libraryItems and rebuilds the recent, library, folders and search views from
 * them. openBook and handleUri both reach the reader through MainActivity.readerIntent.
 */
package com.gitlab.dorleria.MjPdfReader.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdHandler;
import unnamed.AppComponent;
import unnamed.AppPreferences;
import unnamed.BookItem;
import unnamed.BookRepository;
import unnamed.CacheDatabase;
import unnamed.Crumb;
import unnamed.DbSchemaUtils;
import unnamed.FoldersTab;
import unnamed.HomeActionTask;
import unnamed.HomeActivityCallback;
import unnamed.HomeClickListener;
import unnamed.HomeListPresenter;
import unnamed.HomeLoaderKt;
import unnamed.HomeOptionsSheet;
import unnamed.HomeRepository;
import unnamed.ImageLoader;
import unnamed.LayoutMode;
import unnamed.PdfScanRepository;
import unnamed.PdfSource;
import unnamed.PermissionManager;
import unnamed.RecentTab;
import unnamed.RecordOptionsDialog;
import unnamed.ScanMode;
import unnamed.ScanSetupDialog;
import unnamed.SearchResultsAdapter;
import unnamed.SelectionController;

/**
 * The home screen: the Recent, Library and Folders tabs over one list, a search over the library,
 * the storage permission and scan setup cards, the auto-backup error banner, and the entry points
 * to open a PDF (a tap, the system picker, a VIEW intent).
 */
public final class HomeActivity extends unnamed.BaseActivity {
    /**
     * These values match the order the tabs are added in onCreate, so getTabAt(currentTab) and
     * tab.getPosition() use them directly.
     */
    public static final int TAB_RECENT = 0;
    public static final int TAB_LIBRARY = 1;
    public static final int TAB_FOLDERS = 2;

    public AppPreferences pref;
    public ImageLoader imageLoader;
    public PdfScanRepository libraryScanner;
    public HomeRepository pdfRepository;
    public RecordOptionsDialog recordOptionsDialog;
    public SelectionController selectionController;
    public PermissionManager permissionManager;
    public ScanSetupDialog scanSetupDialog;
    public HomeListPresenter libraryTab;
    public FoldersTab foldersTab;
    public RecentTab recentTab;
    public SearchResultsAdapter searchResultsAdapter;
    public PdfSource pdfSource;
    /** The library records, as last loaded. */
    public List<BookItem> libraryItems = new ArrayList<>();
    public ActivityResultLauncher<Intent> scanLocationsLauncher;
    /**
     * Two separate OpenDocument launchers keep apart the two kinds of result: a picked file to
     * open goes to handleUri, and a new location for a missing book goes to relinking.
     */
    public ActivityResultLauncher<String[]> pdfPicker;
    public ActivityResultLauncher<String[]> relinkPicker;
    /** True while moved files are being relocated. */
    public boolean busy;

    private RecyclerView list;
    private TabLayout tabs;
    private View backupBanner;
    private HorizontalScrollView breadcrumbScroll;
    private LinearLayout breadcrumbBar;
    /**
     * The library tab is shown on a fresh start and when the saved state holds no tab.
     */
    private int currentTab = TAB_LIBRARY;
    /**
     * Empty means no search. setSearchQuery stores the query trimmed, so a query of only spaces
     * also counts as no search.
     */
    private String searchQuery = "";
    /**
     * Set by startRelink and cleared when the relink picker returns, whether or not a file was
     * chosen.
     */
    private BookItem relinkTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar(findViewById(R.id.toolbar));
        this.list = findViewById(R.id.homeRecyclerView);
        this.tabs = findViewById(R.id.homeTabs);
        this.backupBanner = findViewById(R.id.backupErrorBanner);
        this.breadcrumbScroll = findViewById(R.id.breadcrumbScroll);
        this.breadcrumbBar = findViewById(R.id.breadcrumbBar);

        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        this.pref = new AppPreferences(this);
        this.imageLoader = ImageLoader.Companion.getInstance(this);
        CacheDatabase cache = new CacheDatabase(AppDatabase.Companion.getInstance(this));
        this.libraryScanner = PdfScanRepository.getInstance(this, cache);
        // The lambda handed to the repository runs refreshAll and returns Unit, as a Kotlin () ->
        // Unit must.
        this.pdfRepository = new HomeRepository(cache, scope, () -> {
            refreshAll();
            return kotlin.Unit.INSTANCE;
        });
        this.pdfSource = new PdfSource(this);
        this.recordOptionsDialog = new RecordOptionsDialog(this);
        this.selectionController = new SelectionController(this);
        this.permissionManager = new PermissionManager(this, new HomeActivityCallback(this, 1));
        this.scanSetupDialog = new ScanSetupDialog(this);
        // Launchers have to be registered before the activity is started, hence here in onCreate.
        // The result is reduced to whether the user confirmed (RESULT_OK) and passed to the same
        // kind of callback the permission manager gets.
        this.scanLocationsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> new HomeActivityCallback(this, 1).invoke(result.getResultCode() == RESULT_OK));
        // A cancelled picker yields null and opens nothing. A picked file passes fromPicker true
        // so its grant is remembered.
        this.pdfPicker = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
            if (uri != null) {
                handleUri(uri, null, true);
            }
        });
        this.relinkPicker = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
            // The target is read and cleared before the checks, so a cancelled pick leaves no
            // stale target for the next relink.
            BookItem target = this.relinkTarget;
            this.relinkTarget = null;
            if (uri != null && target != null && target.path != null) {
                HomeLoaderKt.relink(this, target.path, uri);
            }
        });

        // The library presenter gets its callbacks as task objects told apart by index, plus
        // handlers naming currentValue and refreshAll. Through these it can ask whether the scan
        // setup card shows and trigger a full reload.
        this.libraryTab = new HomeListPresenter(this, this.pref, this.imageLoader, scope, this, new HomeActionTask(this, 0),
                new BookRepository(this.pref), this.libraryScanner, new HomeActionTask(this, 1), new HomeActionTask(this, 2),
                new AdHandler(0, this, HomeActivity.class, "currentValue", "currentValue()Ljava/lang/Object;", 0, 0, 0),
                new HomeActionTask(this, 7),
                new AdHandler(0, this, HomeActivity.class, "refreshAll", "refreshAll()V", 0, 0, 1));
        // The adapter gets the stored layout and progress style before it is first shown, and
        // updateCacheKey is called only after both are set.
        this.libraryTab.adapter.layoutMode = this.pref.getLayoutMode();
        this.libraryTab.adapter.progressStyle = this.pref.getHomeProgressStyle();
        this.libraryTab.adapter.updateCacheKey();
        this.recentTab = new RecentTab(this, scope);
        this.foldersTab = new FoldersTab(this, scope);
        this.searchResultsAdapter = new SearchResultsAdapter(this);
        new HomeActionTask(this, 15).invoke();

        findViewById(R.id.openFileButton).setOnClickListener(new HomeClickListener(this, 1));
        ((MaterialButton) findViewById(R.id.backupErrorButton)).setOnClickListener(new HomeClickListener(this, 0));

        this.tabs.addTab(this.tabs.newTab().setText(R.string.home_tab_recent));
        this.tabs.addTab(this.tabs.newTab().setText(R.string.home_tab_library));
        this.tabs.addTab(this.tabs.newTab().setText(R.string.home_tab_folders));
        // On recreation the saved tab and open folder replace the defaults, before the first
        // showCurrentList below.
        if (savedInstanceState != null) {
            this.currentTab = savedInstanceState.getInt("homeTab", TAB_LIBRARY);
            this.foldersTab.openedFolder = savedInstanceState.getString("homeFolder");
        }
        // The tab is selected before the listener is added, so this select neither clears the
        // selection nor swaps the list. showCurrentList near the end of onCreate does that once.
        TabLayout.Tab tab = this.tabs.getTabAt(this.currentTab);
        if (tab != null) {
            tab.select();
        }
        this.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HomeActivity.this.currentTab = tab.getPosition();
                // Changing tabs clears the multi-selection before the new tab's lists are shown.
                HomeActivity.this.selectionController.clear();
                showCurrentList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                HomeActivity.this.list.scrollToPosition(0);
            }
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // In the Folders tab with no search, Back first climbs one folder. It falls
                // through only when goUp returns false.
                if (HomeActivity.this.currentTab == TAB_FOLDERS && HomeActivity.this.searchQuery.isEmpty()
                        && HomeActivity.this.foldersTab.goUp()) {
                    return;
                }
                // Disabling this callback and dispatching again passes Back to the next enabled
                // handler, or to the default that finishes the activity. The callback is then
                // re-enabled for the next press.
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        });

        // showCurrentList needs all three tab presenters built above. handleIntent runs last, so a
        // PDF sent at launch opens after the home screen is set up.
        showCurrentList();
        HomeLoaderKt.observeScan(this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // At the start and on each return (from the reader, or after files changed in another app).
        refreshAll();
        // Passes false here, while the Rescan menu item passes true.
        this.libraryScanner.requestSync(false);
        this.permissionManager.onResume();
        updateBanner();
        // Each adapter's cache key is renewed on every resume, after the reload has been
        // requested.
        this.libraryTab.adapter.updateCacheKey();
        this.recentTab.itemAdapter.updateCacheKey();
        this.foldersTab.adapter.updateCacheKey();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("homeTab", this.currentTab);
        // These keys match the reads in onCreate.
        outState.putString("homeFolder", this.foldersTab.openedFolder);
    }

    /** A PDF sent to the home screen (VIEW or SEND) is opened in the reader. */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = null;
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            uri = intent.getData();
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            // SEND carries the document in EXTRA_STREAM rather than as the intent's data.
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (uri != null) {
            // Resetting the action to MAIN stops the same intent, read again through getIntent()
            // when the activity is recreated, from opening the PDF a second time.
            intent.setAction(Intent.ACTION_MAIN);
            // fromPicker is false, so a received URI is opened without remembering a grant.
            handleUri(uri, null, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.home_menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.home_search_hint));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting and each keystroke both go through setSearchQuery, which ignores
                    // a query that did not change.
                    setSearchQuery(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    setSearchQuery(newText);
                    return true;
                }
            });
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem layoutItem = menu.findItem(R.id.home_menu_layout);
        if (layoutItem != null) {
            // The title names the layout a tap switches to: while in GRID it offers the list.
            layoutItem.setTitle(this.pref.getLayoutMode() == LayoutMode.GRID ? R.string.home_menu_show_list : R.string.home_menu_show_grid);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home_menu_layout) {
            this.pref.setLayoutMode(this.pref.getLayoutMode() == LayoutMode.GRID ? LayoutMode.LIST : LayoutMode.GRID);
            new HomeActionTask(this, 12).invoke();
            showCurrentList();
            // invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the layout item's
            // title flips.
            invalidateOptionsMenu();
            return true;
        }
        if (id == R.id.home_menu_view_options) {
            new HomeOptionsSheet(this).show();
            return true;
        }
        if (id == R.id.home_menu_stats) {
            new HomeActionTask(this, 17).invoke();
            return true;
        }
        if (id == R.id.home_menu_scan_locations) {
            new HomeActionTask(this, 14).invoke();
            return true;
        }
        if (id == R.id.home_menu_relocate) {
            HomeLoaderKt.relocateMoved(this);
            return true;
        }
        if (id == R.id.home_menu_rescan) {
            this.libraryScanner.requestSync(true);
            return true;
        }
        if (id == R.id.home_menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setSearchQuery(String query) {
        // Trimming first makes " abc " and "abc" the same query, so a change only in spaces starts
        // no new search.
        String trimmed = query == null ? "" : query.trim();
        if (trimmed.equals(this.searchQuery)) {
            return;
        }
        this.searchQuery = trimmed;
        // Searches the library records and the scanner's visible files as they are now.
        // onScanChanged repeats the search when either of them changes.
        this.searchResultsAdapter.search(trimmed, this.libraryItems, this.libraryScanner.getVisibleFiles());
        showCurrentList();
    }

    /** Puts the current tab's adapters (or the search results) into the list. */
    public void showCurrentList() {
        // Breadcrumbs belong to folder browsing, so they hide during a search even on the Folders
        // tab.
        this.breadcrumbScroll.setVisibility(this.currentTab == TAB_FOLDERS && this.searchQuery.isEmpty() ? View.VISIBLE : View.GONE);
        if (!this.searchQuery.isEmpty()) {
            // Each switch installs a new layout manager, because the library tab uses a grid and
            // the other views a linear list.
            this.list.setLayoutManager(new LinearLayoutManager(this));
            this.list.setAdapter(this.searchResultsAdapter);
            return;
        }
        switch (this.currentTab) {
            case TAB_RECENT:
                this.list.setLayoutManager(new LinearLayoutManager(this));
                // ConcatAdapter shows the two adapters one after the other, in this order, as one
                // list.
                this.list.setAdapter(new ConcatAdapter(this.recentTab.homeAdapter, this.recentTab.itemAdapter));
                return;
            case TAB_FOLDERS:
                this.list.setLayoutManager(new LinearLayoutManager(this));
                this.list.setAdapter(new ConcatAdapter(this.foldersTab.folderAdapter, this.foldersTab.dirAdapter, this.foldersTab.adapter));
                return;
            default:
                HomeListPresenter tab = this.libraryTab;
                // The span count comes from the presenter. The lookup below decides which
                // positions take a whole row.
                GridLayoutManager layoutManager = new GridLayoutManager(this, tab.spanCount);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Positions below listAdapter's count belong to the first adapter in the
                        // ConcatAdapter. With 1 item there and spanCount 3, position 0 spans 3.
                        // Position 1 spans 1 in GRID mode and 3 in LIST mode.
                        boolean header = position < tab.listAdapter.getItemCount();
                        return header || tab.adapter.layoutMode != LayoutMode.GRID ? layoutManager.getSpanCount() : 1;
                    }
                });
                // The presenter keeps a reference to the manager now in use.
                tab.layoutManager = layoutManager;
                this.list.setLayoutManager(layoutManager);
                this.list.setAdapter(new ConcatAdapter(tab.listAdapter, tab.adapter));
        }
    }

    /** Shows the folder path above the folders list; a crumb with a path opens that folder. */
    public void showBreadcrumbs(List<Crumb> crumbs) {
        this.breadcrumbBar.removeAllViews();
        // 8dp in pixels: at density 2.0 this is 16px, and each separator gets 8px on either side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < crumbs.size(); i++) {
            Crumb crumb = crumbs.get(i);
            if (i > 0) {
                TextView separator = new TextView(this);
                separator.setText("\u203A");
                separator.setPadding(padding / 2, padding, padding / 2, padding);
                this.breadcrumbBar.addView(separator);
            }
            TextView label = new TextView(this);
            label.setText(crumb.label);
            label.setPadding(padding, padding, padding, padding);
            // The last crumb is the open folder and stays plain. Only earlier crumbs that have a
            // path get the accent colour and open their folder on tap.
            if (crumb.path != null && i < crumbs.size() - 1) {
                label.setTextColor(com.google.android.material.color.MaterialColors.getColor(label, R.attr.colorPrimary));
                String path = crumb.path;
                label.setOnClickListener(v -> this.foldersTab.open(path));
            }
            this.breadcrumbBar.addView(label);
        }
        // Posted so the scroll runs after the new crumbs are laid out, which keeps the deepest
        // folder in view.
        this.breadcrumbScroll.post(() -> this.breadcrumbScroll.fullScroll(View.FOCUS_RIGHT));
    }

    /** The library records were (re)loaded: every tab is rebuilt from them. */
    public void onLibraryLoaded(List<BookItem> items) {
        // libraryItems must be set before onScanChanged, which rebuilds the library, folders and
        // search from this field.
        this.libraryItems = items;
        this.recentTab.update(items);
        onScanChanged();
        this.selectionController.retain(items);
        updateBanner();
    }

    /** The device scan published new results: the lists that show scanned files are rebuilt. */
    public void onScanChanged() {
        this.libraryTab.filterAndSubmit(this.libraryItems);
        this.foldersTab.reload();
        // A search is run again only while one is active; otherwise the results adapter is left as
        // it was.
        if (!this.searchQuery.isEmpty()) {
            this.searchResultsAdapter.search(this.searchQuery, this.libraryItems, this.libraryScanner.getVisibleFiles());
        }
    }

    /** Reloads the library from the database and rebuilds every tab. */
    public void refreshAll() {
        HomeLoaderKt.reloadHome(this);
    }

    /** The callers' name for refreshAll(). */
    public void refreshUi() {
        refreshAll();
    }

    /** The callers' name for refreshAll(). */
    public void refreshList() {
        refreshAll();
    }

    /**
     * The reading-history switch for the library (AppComponent type 8 over pref): history is kept
     * while the "historyEnabled" preference is on; the home screen has no incognito mode.
     */
    public AppComponent getHistoryPolicy() {
        return new AppComponent(this.pref, () -> Boolean.FALSE);
    }

    /** Rebinds the selection marks of every list (after the multi-selection changed). */
    public void refresh() {
        // The "selection" payload lets adapters that handle payloads update only the marks instead
        // of rebinding whole rows.
        this.libraryTab.adapter.notifyItemRangeChanged(0, this.libraryTab.adapter.getItemCount(), "selection");
        this.recentTab.itemAdapter.notifyItemRangeChanged(0, this.recentTab.itemAdapter.getItemCount(), "selection");
        this.foldersTab.adapter.notifyItemRangeChanged(0, this.foldersTab.adapter.getItemCount(), "selection");
    }

    /** Whether the scan setup card shows: the user has not chosen where to look for PDFs yet. */
    public Boolean currentValue() {
        return this.pref.getScanMode() == ScanMode.NOT_CONFIGURED;
    }

    /** The auto-backup error banner shows until the user acknowledges the failed run. */
    public void updateBanner() {
        String error = this.pref.getString("autoBackupLastError", null);
        long run = this.pref.getLastBackupTime();
        // Shows only while an error is stored and the acknowledged run differs from the last
        // backup time. With an error, last run 500 and acknowledged 400, it shows; once 500 is
        // acknowledged, it hides until another run.
        boolean show = error != null && this.pref.getLong("autoBackupErrorAcknowledgedRun", 0L) != run;
        this.backupBanner.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            ((TextView) findViewById(R.id.backupErrorText)).setText(getString(R.string.home_backup_error_banner, error));
        }
    }

    /** A tap on a book: while books are selected it toggles the selection, else it opens the book. */
    public void openRecord(BookItem book) {
        if (this.selectionController.isActive()) {
            this.selectionController.toggle(book);
            return;
        }
        openBook(book);
    }

    public void openBook(BookItem book) {
        // A library book opens by its uri alone. A scanned book also passes its path, which
        // openBook uses when the uri is null.
        openBook(book.uri, !book.fromLibrary ? book.path : null, true);
    }

    /**
     * Opens a document in the reader. path is the file of a scanned (not yet opened) book; remember
     * false opens it without a reading-history record.
     */
    public void openBook(Uri uri, String path, boolean remember) {
        // The uri wins. A path alone becomes a file URI, and with neither, nothing opens.
        Uri target = uri != null ? uri : (path != null ? Uri.fromFile(new java.io.File(path)) : null);
        if (target == null) {
            return;
        }
        Intent intent = MainActivity.readerIntent(this, target);
        if (!remember) {
            // The reader gets the incognito extra only when remember is false.
            intent.putExtra("incognito", true);
        }
        startActivity(intent);
    }

    /**
     * Opens a picked or received document. fromPicker keeps the read grant of a picked document, so
     * the library can open it again later.
     */
    public void handleUri(Uri uri, String password, boolean fromPicker) {
        if (fromPicker) {
            // Without a persistable grant the document still opens now.
            DbSchemaUtils.rememberDocument(this, uri);
        }
        // The password extra is added only when a password is given.
        Intent intent = MainActivity.readerIntent(this, uri);
        if (password != null) {
            intent.putExtra("password", password);
        }
        startActivity(intent);
    }

    /** handleUri with Kotlin default arguments: bit 4 of mask takes the default (false) for fromPicker. */
    public static void handleUri(HomeActivity activity, Uri uri, String password, boolean fromPicker, int mask) {
        // With mask 4, fromPicker is false whatever was passed: mask 4 and true opens with false,
        // mask 0 and true keeps true.
        activity.handleUri(uri, password, (mask & 4) == 0 && fromPicker);
    }

    public int getCurrentTab() {
        return this.currentTab;
    }

    /** The books the current tab lists (select all in the selection mode takes these). */
    public List<BookItem> visibleBooks() {
        // Follows the same precedence as showCurrentList: search results come before any tab.
        if (!this.searchQuery.isEmpty()) {
            return this.searchResultsAdapter.getCurrentList();
        }
        switch (this.currentTab) {
            case TAB_RECENT:
                return this.recentTab.itemAdapter.getCurrentList();
            case TAB_FOLDERS:
                return this.foldersTab.adapter.getCurrentList();
            default:
                return this.libraryTab.adapter.getCurrentList();
        }
    }

    /** Asks for the new location of a library book whose file is gone. */
    public void startRelink(BookItem book) {
        // Stored first, because the relink picker's result callback reads and clears relinkTarget.
        this.relinkTarget = book;
        this.pdfSource.setPendingRequest(System.nanoTime());
        // The picker offers only documents of type application/pdf.
        this.relinkPicker.launch(new String[]{"application/pdf"});
    }
}
