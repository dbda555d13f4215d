package com.gitlab.dorleria.MjPdfReader.ui.reader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import unnamed.ActivityBinding;
import unnamed.AnnotationState;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.Container;
import unnamed.PdfViewHolder;
import unnamed.PendingSave;

/**
 * The reader screen. It shows one PDF at a time; the parts of the screen are held by [reader], the
 * per-document state by the view model.
 */
public final class MainActivity extends BaseActivity {
    /** Set in onCreate, with the reader. */
    public ActivityBinding binding;
    public PdfViewHolder reader;
    /** True for a short while after an action that must not be repeated at once. */
    public boolean isCoolingDown;
    private AnnotationState viewModel;

    /** The intent that opens uri in the reader, with read access granted. */
    public static Intent readerIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public final AnnotationState getViewModel() {
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this).get(AnnotationState.class);
        }
        return this.viewModel;
    }

    /** The callers' name for displayFromUri(). */
    public final void loadDocument(Uri uri, boolean newDocument) {
        displayFromUri(uri, newDocument);
    }

    /**
     * Shows the PDF at uri. newDocument is true when the uri is opened as a document of its own
     * (it starts at its saved page), false when the current document is opened again in place.
     */
    public final void displayFromUri(Uri uri, boolean newDocument) {
        if (uri == null) {
            return;
        }
        AnnotationState state = getViewModel();
        Container document = state.document;
        if (newDocument && !uri.equals(document.uri)) {
            // Another document: what was known about the previous one does not carry over.
            document.password = null;
            document.fileHash = null;
            document.pageCount = -1;
            document.currentPage = 0;
            state.documentId++;
        }
        document.uri = uri;
        if (this.binding != null) {
            this.binding.progressBar.setIndeterminate(true);
            this.binding.progressBar.setVisibility(View.VISIBLE);
            this.binding.emptyView.setVisibility(View.GONE);
        }
        this.reader.pageDrawer.load(uri, document.password, newDocument);
    }

    /** Runs what waited for an annotation save: pending with its uri, or the current document. */
    public final void handleSave(PendingSave pending, Uri uri) {
        if (pending == PendingSave.DISPLAY_URI) {
            displayFromUri(uri != null ? uri : getViewModel().document.uri, uri != null);
        }
    }

    public final void stopLoading() {
        if (this.binding != null) {
            this.binding.progressBar.setVisibility(View.GONE);
        }
    }

    public final void performPrimaryAction() {
        runButtonAction("primaryButtonAction", "fullscreen");
    }

    public final void performSecondaryAction() {
        this.reader.runAction(this.reader.preferences.readSetting());
    }

    /** The extra actions are the toolbar's overflow menu. */
    public final void performExtraAction() {
        openOptionsMenu();
    }

    private void runButtonAction(String key, String defaultAction) {
        AppPreferences preferences = this.reader.preferences;
        String action = preferences.getString(key, defaultAction);
        this.reader.runAction(action != null ? action : defaultAction);
    }
}
