package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * The reader's bookmark toggle (ActionSupplier 5 and 16): the bookmarked pages of the open
 * document are state.bookmarkedPages, saved under its file hash (BookmarkUpdateTask). Adding is
 * not possible in incognito mode or with the reading history turned off.
 */
public final class BookmarkController {
    public final PdfViewHolder reader;
    public final AnnotationState state;
    public final ActivityBinding binding;
    public final LifecycleCoroutineScope scope;
    public final Settings settings;
    /** () -> Boolean: true while the reader is in incognito mode. */
    public final Function0 incognito;
    /** Leaves incognito mode (offered when a bookmark is added in it). */
    public final Function0 exitIncognito;
    /** The reading-history switch (AppComponent type 8). */
    public final AppComponent history;

    public BookmarkController(PdfViewHolder reader) {
        this.reader = reader;
        this.state = reader.state;
        this.binding = reader.binding;
        this.scope = reader.scope;
        this.settings = new Settings(reader.state);
        this.incognito = () -> reader.state.incognito;
        this.exitIncognito = () -> {
            reader.state.incognito = false;
            reader.refreshUi();
            return Unit.INSTANCE;
        };
        this.history = new AppComponent(reader.preferences, this.incognito);
    }

    /** The pages shown together with page: the page itself (the view shows one page per slot). */
    public IntProgression pageRange(int page) {
        return new IntRange(page, page);
    }

    /** The bookmark state of page changed: the toolbar and side panel show it again. */
    public void refresh(int page) {
        if (page == this.state.document.currentPage) {
            this.reader.refreshUi();
        }
    }

    /** Whether the open document can have bookmarks: it is loaded and has pages. */
    public static final class Settings {
        private final AnnotationState state;

        Settings(AnnotationState state) {
            this.state = state;
        }

        public boolean isBookmarkingAllowed() {
            return this.state.document.uri != null && this.state.document.pageCount > 0;
        }
    }
}
