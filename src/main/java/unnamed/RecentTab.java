/*
 * Builds the Recent tab's two lists from the library records. update keeps the books that were
 * opened and are not hidden, sorts them with SortComparator(17), and takes up to HERO_SIZE of them
 * for the hero row. homeAdapter gets the header sections and itemAdapter gets the whole sorted
 * list. The constructor sets itemAdapter to list layout and recent mode before update is called.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Recent tab: the books opened before, newest first, with a "continue reading" row of the
 * books being read on top.
 */
public final class RecentTab {
    /** How many covers the "continue reading" row shows at most. */
    public static final int HERO_SIZE = 10;

    public final HomeActivity activity;
    public final HomeAdapter homeAdapter;
    public final HomeItemAdapter itemAdapter;

    public RecentTab(HomeActivity activity, LifecycleCoroutineScope scope) {
        this.activity = activity;
        this.homeAdapter = new HomeAdapter(activity.imageLoader, scope, activity, new HomeActionTask(activity, 6), 0);
        this.itemAdapter = new HomeItemAdapter(activity.imageLoader, scope, activity, activity.pref, new HomeActionTask(activity, 3));
        this.itemAdapter.layoutMode = LayoutMode.LIST;
        this.itemAdapter.libraryMode = LibraryMode.RECENT;
        // Runs after layoutMode and libraryMode are assigned, so it sees those values.
        this.itemAdapter.updateCacheKey();
    }

    /** Rebuilds the tab from the library records. */
    public final void update(List<BookItem> library) {
        ArrayList<BookItem> recent = new ArrayList<>();
        for (BookItem book : library) {
            if (book.wasOpened() && !book.hidden) {
                recent.add(book);
            }
        }
        Collections.sort(recent, new SortComparator(17));
        ArrayList<BookItem> reading = new ArrayList<>();
        for (BookItem book : recent) {
            // Checked before adding, so the row holds at most HERO_SIZE books: with 15 matching
            // books, only the first 10 in sorted order go in.
            if (reading.size() >= HERO_SIZE) {
                break;
            }
            // Books that fail isAvailable stay in the recent list but never enter the hero row.
            if (book.isAvailable() && (book.status == ReadingStatus.READING || book.status == ReadingStatus.UNSET)) {
                reading.add(book);
            }
        }
        ArrayList<HomeItem> sections = new ArrayList<>();
        if (!(Boolean) new HomeActionTask(this.activity, 5).invoke()) {
            sections.add(new PermissionCard(R.string.home_permission_card_message));
        }
        if (!reading.isEmpty()) {
            sections.add(new HeroItem(reading));
        }
        // The empty state depends on the whole recent list, not on the hero row, so recent books
        // with none being read show the list without it.
        if (recent.isEmpty()) {
            sections.add(new EmptyStateItem(R.string.home_empty_recent_title, R.string.home_empty_recent_message));
        }
        this.homeAdapter.submitList(sections);
        this.itemAdapter.submitList(recent);
    }
}
