package unnamed;

import android.net.Uri;

import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

// Case 0 opens the chosen book; otherwise every tab is refreshed and the library is rescanned
public final class HomeActivityCallback implements l50 {
    public final int caseIndex;
    public final HomeActivity activity;


    public HomeActivityCallback(HomeActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object g(Object obj) {
        int caseIndex;
        Object unit = xi1.a;
        caseIndex = this.caseIndex;
        HomeActivity homeActivity = this.activity;
        switch (caseIndex) {
            case 0:
                BookItem bookItem = (BookItem) obj;
                bookItem.getClass();
                Uri uri = bookItem.uri;
                String path = bookItem.path;
                // Library books are opened with a null path; other books pass their path.
                homeActivity.openBook(uri, !bookItem.fromLibrary ? path : null, true);
                return unit;
            default:
                ((Boolean) obj).getClass();
                PageRenderQueue recentTab = homeActivity.recentTab;
                if (recentTab != null) {
                    HomeAdapter recentAdapter = (HomeAdapter) recentTab.homeAdapter;
                    // refreshCount is bumped before each HomeAdapter is notified.
                    recentAdapter.refreshCount++;
                    recentAdapter.f();
                    ((HomeItemAdapter) recentTab.itemAdapter).f();
                } else {
                    // Every tab, adapter and scanner field must already be set. Otherwise qb0.g0
                    // gets the field name and the branch throws, leaving earlier tabs already
                    // refreshed.
                    qb0.g0("recentTab");
                    throw null;
                }
                HomeListPresenter libraryTab = homeActivity.libraryTab;
                if (libraryTab != null) {
                    HomeAdapter libraryAdapter = libraryTab.listAdapter;
                    libraryAdapter.refreshCount++;
                    libraryAdapter.f();
                    libraryTab.adapter.f();
                } else {
                    qb0.g0("libraryTab");
                    throw null;
                }

                FoldersTab foldersTab = homeActivity.foldersTab;
                if (foldersTab != null) {
                    foldersTab.adapter.f();
                    HomeAdapter folderAdapter = foldersTab.folderAdapter;
                    folderAdapter.refreshCount++;
                    folderAdapter.f();
                } else {
                    qb0.g0("foldersTab");
                    throw null;
                }

                SearchResultsAdapter searchResultsAdapter = homeActivity.searchResultsAdapter;
                if (searchResultsAdapter != null) {
                    searchResultsAdapter.f();
                } else {
                    qb0.g0("searchResultsAdapter");
                    throw null;
                }
                PdfScanRepository libraryScanner = homeActivity.libraryScanner;
                if (libraryScanner != null) {
                    // Sync is requested only after every adapter is notified, then refreshAll
                    // runs.
                    libraryScanner.requestSync(true);
                    homeActivity.refreshAll();
                    return unit;
                }
                qb0.g0("libraryScanner");
                throw null;
        }
    }

}
