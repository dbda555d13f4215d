/*
 * Turns a list of books into what the Home screen shows: it reads the stored list filter, narrows
 * or merges the books, and submits them to two adapters. getCurrentFilter feeds filterAndSubmit,
 * which filters by reading status or favorite flag (or, for ALL, merges in scanned files after
 * asking the scan repository to sync), then drops hidden items and hands the rest to the item
 * adapter. It then builds a separate list of permission, setup, chip-row, progress and empty-state
 * rows for the list adapter, from the permission flags and the scan repository's current loading
 * state.
 */
package unnamed;

import kotlin.Result;
import kotlin.NoWhenBranchMatchedException;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and submits the Home page lists and reads the active filter
 * preference ("listFilter").
 */
public final class HomeListPresenter {
    public GridLayoutManager layoutManager;
    public int spanCount = 2;
    public final HomeActivity activity;
    public final AppPreferences prefs;
    /** The same preferences (the name HomeActionTask reads). */
    public final AppPreferences settings;
    public final BookRepository bookRepository;
    public final PdfScanRepository libraryState;
    public final HomeActionTask hasPermission;
    public final AdHandler showPermissionCard;
    public final HomeItemAdapter adapter;
    public final HomeAdapter listAdapter;
    public int headerCount;

    public HomeListPresenter(
        final HomeActivity activity,
        final AppPreferences prefs,
        final ImageLoader images,
        final LifecycleCoroutineScope commands,
        final HomeActivity lifecycle,
        final HomeActionTask selected,
        final BookRepository bookRepository,
        final PdfScanRepository libraryState,
        final HomeActionTask hasPermission,
        final HomeActionTask contentState,
        final AdHandler showPermissionCard,
        final HomeActionTask sectionSelected,
        final AdHandler bannerVisible
    ) {
        this.activity = activity;
        this.prefs = prefs;
        this.settings = prefs;
        this.bookRepository = bookRepository;
        this.libraryState = libraryState;
        this.hasPermission = hasPermission;
        this.showPermissionCard = showPermissionCard;
        this.adapter = new HomeItemAdapter(images, commands, lifecycle, prefs, selected);
        // The list adapter gets an AdHandler built from this presenter and the currentFilter
        // signature, plus a ReadingTask wrapping this presenter and bannerVisible.
        this.listAdapter = new HomeAdapter(images, commands, lifecycle, contentState, sectionSelected, new AdHandler(0, this, HomeListPresenter.class, "currentFilter", "currentFilter()Lcom/gitlab/dorleria/MjPdfReader/ui/home/ListFilter;", 0, 0, 9), new ReadingTask(2, this, bannerVisible));
        this.headerCount = 2;
    }

    // An unknown stored value is removed and treated as RECENT; RECENT and FAVORITE show as ALL.
    public final ListFilter getCurrentFilter() {
        final AppPreferences c = this.prefs;
        final ListFilter recent = ListFilter.RECENT;
        // The default is RECENT's name, and a null result also falls back to it, so valueOf never
        // receives null.
        final String s = c.getString("listFilter", recent.name());
        final String s2 = (s == null) ? recent.name() : s;
        Object result;
        // valueOf throws for any name outside the enum; the throwable is boxed as a Result.Failure
        // instead of escaping.
        try {
            result = ListFilter.valueOf(s2);
        }
        catch (Throwable t) {
            result = new Result.Failure(t);
        }
        if (result instanceof Result.Failure) {
            // Removing the key lets the next read hit the default instead of failing again; for
            // example a stored "OLD" is cleared here and this call ends up returning ALL.
            c.preferences.edit().remove("listFilter").apply();
            result = ListFilter.valueOf(recent.name());
        }
        final ListFilter listFilter = (ListFilter) result;
        if (listFilter == ListFilter.RECENT || listFilter == ListFilter.FAVORITE) {
            return ListFilter.ALL;
        }
        return listFilter;
    }

    public final void filterAndSubmit(List<BookItem> candidates) {
        // The filter is read once and reused both for item filtering and for the header rows
        // below, so both parts of one call agree.
        final ListFilter filter = this.getCurrentFilter();
        if (filter == ListFilter.ALL) {
            // For ALL, requestSync is called with false, then the currently visible scanned files
            // are merged with the candidates and the repository sorts the result.
            this.libraryState.requestSync(false);
            final List<FileItem> visibleFiles = this.libraryState.getVisibleFiles();
            candidates = this.bookRepository.sortItems(BookRepository.merge(candidates, visibleFiles));
        }
        else {
            // Other filters dispatch on the enum's ordinal: 0 and 1 pass the candidates through
            // unchanged, 2 keeps only favorites, and 3 to 7 each keep items with one matching
            // reading status, building a fresh list each time.
            switch (filter.ordinal()) {
                case 0:
                case 1:
                    break;
                case 2: {
                    final List<BookItem> matching = new ArrayList<>();
                    for (final BookItem item : candidates) {
                        if (item.favorite) {
                            matching.add(item);
                        }
                    }
                    candidates = matching;
                    break;
                }
                case 3: {
                    final List<BookItem> matching = new ArrayList<>();
                    for (final BookItem item : candidates) {
                        if (item.status == ReadingStatus.TO_READ) {
                            matching.add(item);
                        }
                    }
                    candidates = matching;
                    break;
                }
                case 4: {
                    final List<BookItem> matching = new ArrayList<>();
                    for (final BookItem item : candidates) {
                        if (item.status == ReadingStatus.READING) {
                            matching.add(item);
                        }
                    }
                    candidates = matching;
                    break;
                }
                case 5: {
                    final List<BookItem> matching = new ArrayList<>();
                    for (final BookItem item : candidates) {
                        if (item.status == ReadingStatus.ON_HOLD) {
                            matching.add(item);
                        }
                    }
                    candidates = matching;
                    break;
                }
                case 6: {
                    final List<BookItem> matching = new ArrayList<>();
                    for (final BookItem item : candidates) {
                        if (item.status == ReadingStatus.COMPLETED) {
                            matching.add(item);
                        }
                    }
                    candidates = matching;
                    break;
                }
                case 7: {
                    final List<BookItem> matching = new ArrayList<>();
                    for (final BookItem item : candidates) {
                        if (item.status == ReadingStatus.ABANDONED) {
                            matching.add(item);
                        }
                    }
                    candidates = matching;
                    break;
                }
                default:
                    // An ordinal above 7 throws here without submitting anything to either adapter.
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Hidden items are removed after filtering, so a match that is hidden never reaches the
        // adapter and counts as empty below.
        final List<BookItem> visible = new ArrayList<>();
        for (final BookItem item : candidates) {
            if (!item.hidden) {
                visible.add(item);
            }
        }
        this.adapter.submit(visible);
        final ScanState contents = this.libraryState.getUiState().getValue();
        // The progress row only shows under ALL while the scan state reports loading; other
        // filters never show it, even mid-scan.
        final boolean showSync = filter == ListFilter.ALL && contents.getLoading();
        final List<HomeItem> builder = new ArrayList<>();
        // A missing permission takes precedence: only when permission is granted does
        // showPermissionCard decide whether ScanSetupItem is added.
        if (!(boolean)this.hasPermission.getValue()) {
            builder.add(new PermissionCard(R.string.home_permission_card_message));
        }
        else if ((boolean)this.showPermissionCard.getValue()) {
            builder.add(ScanSetupItem.instance);
        }
        builder.add(ChipRowItem.instance);
        if (showSync) {
            // The progress row carries the size of the scan state's current file list.
            builder.add(new ScanProgressItem(contents.getFiles().size()));
        }
        // The empty state is suppressed while syncing or while the setup flag is on. Example:
        // permission granted, flag off, filter ALL, not loading, nothing visible gives
        // [ChipRowItem, EmptyStateItem with the home_empty_all strings].
        if (visible.isEmpty() && !showSync && !(boolean)this.showPermissionCard.getValue()) {
            EmptyStateItem emptyStateItem;
            if (filter == ListFilter.ALL) {
                emptyStateItem = new EmptyStateItem(R.string.home_empty_all_title, R.string.home_empty_all_message);
            }
            else {
                emptyStateItem = new EmptyStateItem(R.string.home_empty_status_title, R.string.home_empty_status_message);
            }
            builder.add(emptyStateItem);
        }
        // Books went to adapter above and header rows go to listAdapter here, so every successful
        // call refreshes both lists.
        this.listAdapter.submitList(builder);
    }
}
