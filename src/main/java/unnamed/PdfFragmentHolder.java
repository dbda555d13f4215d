package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

/**
 * What the reader's toolbar and menu actions (ActionSupplier, one code per action) work on: the
 * reader's parts (from PdfViewHolder) and the controllers of the actions. The reader builds it once
 * its parts exist.
 */
public final class PdfFragmentHolder {
    public final PdfViewHolder reader;
    public final MainActivity activity;
    public final Container document;
    public final MenuState menuState;
    public final MainViewState themeState;
    public final EditHistory editHistory;
    public final BookmarkController bookmarks;
    public final ToolbarToggle toolbar;
    public final PanelController thumbnails;
    public final PageCycler search;
    /** The annotation reset (ViewState's annotation role). */
    public final ViewState annotations;
    public final LinksController links;
    /** The signature pad (ViewState's signature role). */
    public final ViewState signature;
    public final Drawer drawer;

    /**
     * autoScroll is held still while annotations are reset; linksLauncher starts LinksActivity (its
     * result goes to the reader's link handling); signatureCache is () -> Boolean, true when the
     * signature must not be kept in a file (incognito).
     */
    public PdfFragmentHolder(PdfViewHolder reader, OverlayController autoScroll, ActivityResultLauncher<Intent> linksLauncher, CacheStore signatureCache) {
        this.reader = reader;
        this.activity = reader.activity;
        this.document = reader.state.document;
        this.menuState = new MenuState();
        // Night mode is the theme of the pages.
        this.themeState = new MainViewState(reader.activity, AppPreferences.forPages(reader.preferences));
        this.editHistory = new EditHistory();
        this.bookmarks = new BookmarkController(reader);
        this.toolbar = new ToolbarToggle(reader);
        this.thumbnails = new PanelController(reader);
        this.search = reader.navigation.search;
        this.annotations = new ViewState(reader.activity, reader.state, autoScroll, new PreferenceStore(new HistoryStore(reader.activity), reader.activity, reader.state), this.thumbnails);
        this.links = new LinksController(reader.activity, reader.view, reader.state.document, this.bookmarks.incognito, linksLauncher, new ActionSupplier(this, 17), reader.linkNavigator);
        FileStorage storage = new FileStorage(reader.activity);
        ActionTask placed = new ActionTask(0, reader, PdfViewHolder.class, "onSignaturePlaced", "onSignaturePlaced()V", 0, 0, 24);
        this.signature = new ViewState(reader.activity, reader.binding, new SignatureState(storage), signatureCache, storage, reader.repository, reader.state, placed);
        this.drawer = new Drawer(reader);
    }

    /** Which groups of the reader's menu show: its main actions, the extra ones, the edit ones. */
    public static final class MenuState {
        public boolean showPrimaryActions = true;
        public boolean showExtraActions = true;
        public boolean showEditActions = false;
    }

    /** Shows or hides the reader's toolbar. */
    public static final class ToolbarToggle {
        private final PdfViewHolder reader;

        ToolbarToggle(PdfViewHolder reader) {
            this.reader = reader;
        }

        public void toggle() {
            ActionBar actionBar = this.reader.activity.getSupportActionBar();
            if (actionBar == null) {
                return;
            }
            if (actionBar.isShowing()) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
    }

    /** The fullscreen side panel, closed like a drawer. */
    public static final class Drawer {
        private final PdfViewHolder reader;

        Drawer(PdfViewHolder reader) {
            this.reader = reader;
        }

        public void close() {
            if (this.reader.fullscreenControls != null) {
                this.reader.fullscreenControls.hideControls();
            }
        }
    }
}
