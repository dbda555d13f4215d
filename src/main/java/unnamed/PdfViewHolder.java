package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.github.barteksc.pdfviewer.PDFView;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import java.util.ArrayDeque;

/**
 * The parts of the reader screen and what ties them together. MainActivity builds it once its
 * views exist and hands it to the parts that need another part.
 */
public final class PdfViewHolder {
    public final MainActivity activity;
    public final ActivityBinding binding;
    public final PDFView view;
    public final AnnotationState state;
    /** The open document (state.document, which never changes). */
    public final Container container;
    public final AppPreferences preferences;
    public final LifecycleCoroutineScope scope;
    public final BarController barController;
    public final ScreenController screenController;

    public PageDrawer pageDrawer;
    public NavigationController navigation;
    public DocumentRepository repository;
    public AnnotationController annotationController;
    public AnnotationSaver annotationSaver;
    public FormFieldController formFieldController;
    public SheetHolder sheetHolder;
    public LinkNavigator linkNavigator;
    public FullscreenControls fullscreenControls;
    /** Opens local files and online PDFs. */
    public FullScreenOverlayController overlayController;
    /** Saves a copy to Downloads. */
    public FullScreenOverlayController saveController;
    /** Turns pages on taps at the screen edges. */
    public ContextHelper tapNavigation;
    /** Night-mode colours of the page view. */
    public ContextHelper contextHelper;
    public NavigationState navigationState;
    /** The document the copy-consent prompt is about, while it is shown. */
    public ImportRequest current;

    /** Saves the page shown as the record's page (CallbackDispatcher kind 12). */
    public RequestController pageSaver;
    /** The reading-history switch (AppComponent type 8): off in incognito or by the setting. */
    public AppComponent history;
    /** What the toolbar and menu actions work on (ActionSupplier's host). */
    public PdfFragmentHolder actions;
    /** The buttons of the fullscreen side panel (the AppPreferences FullScreenOverlayController). */
    public FullScreenOverlayController overlayButtons;
    public OverlayController autoScroll;
    public BrightnessHolder brightness;

    /*
     * The activity-result launchers, registered in MainActivity.onCreate; each hands its result to
     * the ReaderEventHandler of the id named. ReaderActionHandler kinds 4 to 11 launch the eight
     * Intent launchers first to eighth.
     */
    /** Id 0: the document picker (OpenDocument, mime types). */
    public ActivityResultLauncher<String[]> documentPicker;
    /** Id 1: a screen whose result the navigation controller handles. */
    public ActivityResultLauncher<Intent> firstIntentLauncher;
    /** Id 2: the navigation history screen. */
    public ActivityResultLauncher<Intent> secondIntentLauncher;
    /** Id 3: the links screen (LinksController's linksLauncher). */
    public ActivityResultLauncher<Intent> linksLauncher;
    /** Id 4: the search screen. */
    public ActivityResultLauncher<Intent> thirdIntentLauncher;
    /** Id 5: go to page (GoToPageActivity). */
    public ActivityResultLauncher<Intent> fourthIntentLauncher;
    /** Id 6: text mode. */
    public ActivityResultLauncher<Intent> fifthIntentLauncher;
    /** Id 7: the file a copy is saved to (CreateDocument, its name). */
    public ActivityResultLauncher<String> copyLauncher;
    /** Id 8: the permission that saving to Downloads needs (RequestPermission). */
    public ActivityResultLauncher<String> downloadPermissionLauncher;
    /** Id 9: the storage permission (RequestPermission). */
    public ActivityResultLauncher<String> storagePermissionLauncher;
    /** Id 10: the settings screen. */
    public ActivityResultLauncher<Intent> sixthIntentLauncher;
    /** Ids 11 and 12: where the annotated document is saved (AnnotationSaver's two launchers). */
    public ActivityResultLauncher<Intent> saveLauncher;
    public ActivityResultLauncher<Intent> createLauncher;
    /** Id 13: the table of contents (NavigationController's tocLauncher). */
    public ActivityResultLauncher<Intent> seventhIntentLauncher;
    /** Id 14: the bookmarks and highlights screen. */
    public ActivityResultLauncher<Intent> eighthIntentLauncher;
    /** The storage permission that a screenshot needs before Android 10 (RequestPermission); it saves one. */
    public ActivityResultLauncher<String> screenshotPermissionLauncher;

    public PdfViewHolder(MainActivity activity, ActivityBinding binding, AnnotationState state, AppPreferences preferences) {
        this.activity = activity;
        this.binding = binding;
        this.view = binding.pdfView;
        this.state = state;
        this.container = state.document;
        this.preferences = preferences;
        this.scope = LifecycleOwnerKt.getLifecycleScope(activity);
        this.barController = new BarController(this);
        this.screenController = new ScreenController(this);
    }

    /** Whether the reader is in fullscreen mode. */
    public static Boolean resolveState(PdfViewHolder holder) {
        return holder.state.enabled;
    }

    /** Switches fullscreen mode on or off. */
    public static void applyState(PdfViewHolder holder) {
        holder.state.enabled = !holder.state.enabled;
        holder.refresh();
    }

    /**
     * An edit was made to the document: it joins the session's hash index and the document's
     * annotation journal, and marks it changed. A journalled edit can be undone, and leaves
     * nothing to redo.
     */
    public static void handleAction(PdfViewHolder holder, PdfAction action) {
        if (holder.repository != null) {
            holder.repository.updateHashIndex(action);
            if (holder.container.uri != null) {
                ((HistoryStore) holder.repository.historyStore).append(holder.container.uri, action);
                holder.actions.editHistory.undoStack.addLast(action);
                holder.actions.editHistory.redoStack.clear();
                holder.editsChanged();
            }
        }
        holder.state.hasChanges = true;
        holder.state.dirty = true;
        holder.refreshUi();
    }

    /**
     * Undoes the newest edit (undo true) or makes the newest undone one again: it leaves or joins
     * the end of the journal, and the document opens again in place (ActionSupplier 13), where
     * its journal is made again on the pages.
     */
    public final void undoOrRedo(boolean undo) {
        EditHistory history = this.actions.editHistory;
        ArrayDeque<PdfAction> from = undo ? history.undoStack : history.redoStack;
        Uri uri = this.container.uri;
        if (from.isEmpty() || uri == null) {
            return;
        }
        PdfAction action = from.removeLast();
        (undo ? history.redoStack : history.undoStack).addLast(action);
        HistoryStore journal = (HistoryStore) this.repository.historyStore;
        if (undo) {
            journal.removeLast(uri);
        } else {
            journal.append(uri, action);
        }
        new ActionSupplier(this.actions, 13).invoke();
        editsChanged();
        refreshUi();
    }

    /** Saving the document or opening another ends its edit history, as it ends its journal. */
    public final void endEditHistory() {
        this.actions.editHistory.undoStack.clear();
        this.actions.editHistory.redoStack.clear();
        editsChanged();
        refreshUi();
    }

    /**
     * The menu's edit group shows while anything can be undone or redone (ActionSupplier 4); the
     * caller refreshes the menu.
     */
    private void editsChanged() {
        this.actions.menuState.showEditActions = (Boolean) new ActionSupplier(this.actions, 4).invoke();
    }

    /** Whether the document shown may be annotated now (ActionTask 23). */
    public static Boolean canAnnotate(PdfViewHolder holder) {
        return holder.state.canAnnotate && holder.view.getPdfFile() != null;
    }

    /** A signature was placed on a page (ActionTask 24): the document has a change to save. */
    public static void onSignaturePlaced(PdfViewHolder holder) {
        holder.state.hasChanges = true;
        holder.refreshUi();
    }

    /**
     * Runs a reader action by its id (the values of the button-action preferences): "fullscreen"
     * switches fullscreen mode, a toolbar button's id runs that button's menu action, "none" and
     * unknown ids do nothing.
     */
    public final void runAction(String action) {
        if ("fullscreen".equals(action)) {
            applyState(this);
            return;
        }
        ToolbarButton button = ToolbarButton.Companion.fromId(action);
        if (button != null) {
            this.activity.onOptionsItemSelected(new MenuBuilder(this.activity).add(0, button.action, 0, ""));
        }
    }

    /** Shows the screen for the current fullscreen setting. */
    public final void refresh() {
        boolean fullscreen = this.state.enabled;
        WindowInsetsControllerCompat insets = WindowCompat.getInsetsController(this.activity.getWindow(), this.binding.root);
        if (fullscreen) {
            insets.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            insets.hide(WindowInsetsCompat.Type.systemBars());
            if (this.activity.getSupportActionBar() != null) {
                this.activity.getSupportActionBar().hide();
            }
        } else {
            insets.show(WindowInsetsCompat.Type.systemBars());
            if (this.activity.getSupportActionBar() != null) {
                this.activity.getSupportActionBar().show();
            }
            if (this.fullscreenControls != null) {
                this.fullscreenControls.hideControls();
            }
        }
        this.barController.update();
        refreshUi();
    }

    /** Rebuilds the toolbar menu, whose items follow the reader's state. */
    public final void refreshUi() {
        this.activity.invalidateOptionsMenu();
    }

    /** Crops page margins or not, as the "hide margins" setting says, and lays the pages out again. */
    public final void applyMarginSetting() {
        this.view.setCropMargins(this.state.hideMargins);
    }

    /** The file picker was closed without a choice: with no document open the reader closes. */
    public final void onPickCancelled() {
        if (this.state.document.uri == null) {
            this.activity.finish();
        }
    }

    /**
     * Runs pending once the document's annotations are saved: with unsaved changes the saver asks
     * first and runs it after saving, otherwise it runs at once.
     */
    public final void runAfterSave(PendingSave pending, Uri uri) {
        if (this.state.hasChanges && this.annotationSaver != null) {
            this.annotationSaver.onSaveRequested(pending, uri);
        } else {
            this.activity.handleSave(pending, uri);
        }
    }

    /** Shows the second toolbar row as the "secondBarEnabled" preference says. */
    public static final class BarController {
        public final PdfViewHolder holder;

        public BarController(PdfViewHolder holder) {
            this.holder = holder;
        }

        public final void update() {
            boolean enabled = this.holder.preferences.getBoolean("secondBarEnabled", true);
            this.holder.binding.secondBar.setVisibility(enabled && !this.holder.state.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Brings the screen back to the reader's mode when the reader comes back from another screen. */
    public static final class ScreenController {
        public final PdfViewHolder holder;

        public ScreenController(PdfViewHolder holder) {
            this.holder = holder;
        }

        /** The system bars follow fullscreen mode again. */
        public final void restore() {
            if (this.holder.state.enabled) {
                WindowInsetsControllerCompat insets = WindowCompat.getInsetsController(this.holder.activity.getWindow(), this.holder.binding.root);
                insets.hide(WindowInsetsCompat.Type.systemBars());
            }
        }
    }
}
