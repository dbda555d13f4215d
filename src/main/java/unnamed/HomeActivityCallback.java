/*
 * Dispatches on caseIndex, which is fixed at construction, and always returns Unit when it
 * finishes. Case 0 hands a BookItem's uri and path to HomeActivity.openBook. Any other value takes
 * a Boolean argument and walks the activity's tabs in a fixed order: recent, library, folders,
 * then search results. It then has the library scanner sync and calls refreshAll. Each step reads
 * a field of the activity, so each of those fields must be set before this callback runs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.net.Uri;

import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

// Case 0 opens the chosen book; otherwise every tab is refreshed and the library is rescanned
public final class HomeActivityCallback implements Function1<Object, Object> {
    /**
     * 0 selects the book-opening branch, and every other int selects the refresh branch.
     */
    public final int caseIndex;
    public final HomeActivity activity;


    public HomeActivityCallback(HomeActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return g(obj);
    }

    /**
     * Throws ClassCastException when obj does not match the branch's expected type: BookItem for
     * case 0, Boolean otherwise.
     */
    public final Object g(Object obj) {
        int caseIndex;
        Object unit = Unit.INSTANCE;
        caseIndex = this.caseIndex;
        HomeActivity homeActivity = this.activity;
        switch (caseIndex) {
            case 0:
                BookItem bookItem = (BookItem) obj;
                bookItem.getClass();
                Uri uri = bookItem.uri;
                String path = bookItem.path;
                // The path is sent only for books not from the library. For example, a library
                // book gives openBook(uri, null, true).
                homeActivity.openBook(uri, !bookItem.fromLibrary ? path : null, true);
                return unit;
            default:
                ((Boolean) obj).getClass();
                RecentTab recentTab = homeActivity.recentTab;
                if (recentTab != null) {
                    HomeAdapter recentAdapter = (HomeAdapter) recentTab.homeAdapter;
                    // spanCount is bumped before each HomeAdapter is notified.
                    recentAdapter.spanCount++;
                    recentAdapter.notifyDataSetChanged();
                    ((HomeItemAdapter) recentTab.itemAdapter).notifyDataSetChanged();
                } else {
                    // Every tab, adapter and scanner field must already be set. Otherwise the uninitialized-property exception
                    // gets the field name and the branch throws, leaving earlier tabs already
                    // refreshed.
                    Intrinsics.throwUninitializedPropertyAccessException("recentTab");
                    // Never reached, because throwUninitializedPropertyAccessException always
                    // throws; the statement lets the branch end without a return.
                    throw null;
                }
                HomeListPresenter libraryTab = homeActivity.libraryTab;
                if (libraryTab != null) {
                    HomeAdapter libraryAdapter = libraryTab.listAdapter;
                    libraryAdapter.spanCount++;
                    libraryAdapter.notifyDataSetChanged();
                    libraryTab.adapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("libraryTab");
                    throw null;
                }

                // The order here differs from the other tabs: the plain adapter is notified before
                // folderAdapter's spanCount is incremented.
                FoldersTab foldersTab = homeActivity.foldersTab;
                if (foldersTab != null) {
                    foldersTab.adapter.notifyDataSetChanged();
                    HomeAdapter folderAdapter = foldersTab.folderAdapter;
                    folderAdapter.spanCount++;
                    folderAdapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("foldersTab");
                    throw null;
                }

                // This adapter has no spanCount step, so it is only notified.
                SearchResultsAdapter searchResultsAdapter = homeActivity.searchResultsAdapter;
                if (searchResultsAdapter != null) {
                    searchResultsAdapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("searchResultsAdapter");
                    throw null;
                }
                PdfScanRepository libraryScanner = homeActivity.libraryScanner;
                if (libraryScanner != null) {
                    // The sync is requested before refreshAll runs. If the scanner is unset, all
                    // four adapter refreshes have already happened before the throw.
                    libraryScanner.requestSync(true);
                    homeActivity.refreshAll();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("libraryScanner");
                throw null;
        }
    }

}
