package com.gitlab.dorleria.MjPdfReader.ui.reader;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import unnamed.ActionTask;
import unnamed.AppComponent;
import unnamed.BlankPageText;
import unnamed.CallbackDispatcher;
import unnamed.Container;
import unnamed.ContentLoader;
import unnamed.DialogClickListener2;
import unnamed.DocumentMetaLoader;
import unnamed.PageText;
import unnamed.PageTextClickListener;
import unnamed.PageTextExtractor;
import unnamed.PageTextFailure;
import unnamed.PageTextOwner;
import unnamed.PageTextResult;
import unnamed.PageTextTooLarge;
import unnamed.PdfViewHolder;
import unnamed.PendingSaveInfo;
import unnamed.PrintDocumentCache;
import unnamed.ReaderEventHandler;
import unnamed.ReaderJobs;
import unnamed.ReadingDirection;
import unnamed.ReadingTask;
import unnamed.ViewState;

/**
 * The reader's controls and document actions that its menu, bars and side panel run (by menu
 * item id): the locks on horizontal swipe and zoom, the side panel's labels, night mode, crop
 * margins, reading direction, document properties, copy page text, print, save a copy, save to
 * Downloads, open an online PDF, undo and redo of annotation edits, and a screenshot of the page.
 */
final class ReaderControls {
    private final MainActivity activity;
    private final PdfViewHolder reader;
    /** The lock buttons (AppComponent type 16), with the reader's drawables (CallbackDispatcher 13). */
    private final AppComponent locks;

    ReaderControls(MainActivity activity, PdfViewHolder reader) {
        this.activity = activity;
        this.reader = reader;
        this.locks = new AppComponent(reader.binding, drawables());
    }

    private CallbackDispatcher drawables() {
        return new CallbackDispatcher(1, this.reader, PdfViewHolder.class, "getDrawable", "getDrawable(I)Landroid/graphics/drawable/Drawable;", 0, 0, 13);
    }

    /** Runs the menu item id; false for an item that is none of these. */
    boolean run(int id) {
        PdfViewHolder reader = this.reader;
        if (id == R.id.action_horizontal_lock) {
            this.locks.lockHorizontalSwipe();
        } else if (id == R.id.action_zoom_lock) {
            this.locks.lockZoom();
        } else if (id == R.id.action_toggle_labels) {
            reader.fullscreenControls.toggleLabels(drawables(), new CallbackDispatcher(1, this.activity, MainActivity.class, "getString", "getString(I)Ljava/lang/String;", 0, 0, 14));
        } else if (id == R.id.action_night_mode) {
            // The pages' theme (the contextHelper's settings are the pages' ones): saved, the pages
            // drawn inverted or not, then the menu follows.
            String mode = reader.preferences.getPdfDarkTheme() ? "light" : "dark";
            new ReadingTask(7, reader.contextHelper, new ActionTask(0, reader, PdfViewHolder.class, "refreshUi", "refreshUi()V", 0, 0, 13)).invoke(mode);
            reader.overlayButtons.updateButtons();
        } else if (id == R.id.action_crop_margins) {
            reader.state.hideMargins = !reader.state.hideMargins;
            reader.applyMarginSetting();
            ReaderJobs.saveCropMargins(reader);
            reader.refreshUi();
        } else if (id == R.id.action_reading_direction) {
            chooseReadingDirection();
        } else if (id == R.id.action_properties) {
            Uri uri = reader.container.uri;
            BuildersKt.launch(reader.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new DocumentMetaLoader(this.activity, uri).load(continuation));
        } else if (id == R.id.action_copy_page_text) {
            PageTextExtractor extractor = new PageTextExtractor(new PageTextDialog(), reader.container.currentPage, true, false, true, ContentLoader.MAX_PAGE_CHARS);
            BuildersKt.launch(reader.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> extractor.extract(continuation));
        } else if (id == R.id.action_print) {
            new PrintDocumentCache(this.activity, reader.binding, reader.container, reader.scope).print();
        } else if (id == R.id.action_save_copy) {
            String name = reader.container.getDisplayName();
            if (name == null || name.trim().isEmpty()) {
                name = "document.pdf";
            }
            reader.state.pendingSaveInfo = new PendingSaveInfo(name);
            reader.copyLauncher.launch(name);
        } else if (id == R.id.action_save_to_downloads) {
            // From Android 10 on, a file goes to Downloads without the storage permission.
            if (Build.VERSION.SDK_INT >= 29) {
                new ReaderEventHandler(reader, 8).accept(Boolean.TRUE);
            } else {
                reader.downloadPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if (id == R.id.action_open_online) {
            reader.overlayController.showOnlinePdfDialog();
        } else if (id == R.id.action_undo || id == R.id.action_redo) {
            reader.undoOrRedo(id == R.id.action_undo);
        } else if (id == R.id.action_screenshot) {
            // As a copy to Downloads: before Android 10 the Pictures folder needs the storage permission.
            if (Build.VERSION.SDK_INT >= 29) {
                ReaderJobs.saveScreenshot(reader);
            } else {
                reader.screenshotPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            return false;
        }
        return true;
    }

    /** The menu items that show a state: the locks, and whether the margins are cropped. */
    void prepare(Menu menu) {
        PDFView view = this.reader.view;
        menu.findItem(R.id.action_horizontal_lock).setChecked(view.f0);
        menu.findItem(R.id.action_zoom_lock).setChecked(view.g0);
        menu.findItem(R.id.action_crop_margins).setChecked(this.reader.state.hideMargins);
    }

    /**
     * Asks from which side the pages are read: automatic (the document's own direction), left to
     * right or right to left (DialogClickListener2 kind 0 keeps the choice, kind 1 applies it).
     */
    private void chooseReadingDirection() {
        Container document = this.reader.container;
        Ref.ObjectRef<ReadingDirection> choice = new Ref.ObjectRef<>();
        choice.element = document.readingDirection;
        ViewState directions = new ViewState(this.activity, this.reader.state, document, this.reader.scope);
        CharSequence[] items = {
                this.activity.getString(R.string.reading_direction_auto),
                this.activity.getString(R.string.reading_direction_left_to_right),
                this.activity.getString(R.string.reading_direction_right_to_left)};
        int checked = document.readingDirection == null ? 0 : document.readingDirection == ReadingDirection.LEFT_TO_RIGHT ? 1 : 2;
        new MaterialAlertDialogBuilder(this.activity)
                .setTitle(R.string.reader_reading_direction)
                .setSingleChoiceItems(items, checked, new DialogClickListener2(choice, directions))
                .setPositiveButton(R.string.ok, new DialogClickListener2(directions, choice))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The text of the page shown, read by PageTextExtractor from the document in the view and shown
     * in a dialog whose copy button puts it on the clipboard (PageTextClickListener).
     */
    private final class PageTextDialog implements PageTextOwner {
        private final Mutex lock = MutexKt.Mutex(false);

        @Override
        public Mutex getLock() {
            return this.lock;
        }

        @Override
        public boolean isPageReady(int pageIndex) {
            PdfFile file = reader.view.getPdfFile();
            return file != null && !file.isDisposed() && pageIndex < file.getPagesCount();
        }

        @Override
        public String readText(int pageIndex, boolean trimSpaces, boolean mergeLines, boolean dehyphenate) {
            PdfFile file = reader.view.getPdfFile();
            int page = file.documentPage(pageIndex);
            String raw;
            try {
                raw = file.pdfiumCore.getPageText(file.pdfDocument, page);
            } finally {
                file.pdfiumCore.closeTextPage(file.pdfDocument, page);
            }
            return ContentLoader.reflow(raw, trimSpaces, mergeLines, dehyphenate);
        }

        @Override
        public void publish(int pageIndex, PageTextResult result, int maxLength) {
            if (result == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.reader_page_text_title, pageIndex + 1))
                    .setNegativeButton(R.string.cancel, null);
            if (result instanceof PageText) {
                String text = ((PageText) result).text;
                text = text.length() > maxLength ? text.substring(0, maxLength) : text;
                dialog.setMessage(text).setPositiveButton(R.string.copy, new PageTextClickListener(activity, pageIndex + 1, text));
            } else if (result instanceof BlankPageText) {
                dialog.setMessage(R.string.blank_page);
            } else if (result instanceof PageTextTooLarge) {
                dialog.setMessage(R.string.page_text_too_large);
            } else if (result instanceof PageTextFailure) {
                dialog.setMessage(activity.getString(R.string.page_text_failed, ((PageTextFailure) result).message));
            }
            dialog.show();
        }
    }
}
