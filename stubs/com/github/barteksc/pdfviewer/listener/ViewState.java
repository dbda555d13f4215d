/*
 * Stand-in for the per-load callbacks of the fork's PDFView ("pdfView.I"): what the app hands the
 * view for the load under way (its load-complete and load-error callbacks, which the app's loader,
 * PdfLoadTask, runs), kept until the view is recycled. The PDF work behind the view is handed on to
 * Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.listener;

public final class ViewState {
    /** The app's load-complete callback of the load under way, or null. */
    public Object loadPayload;
    /** The app's load-error callback of the load under way, or null. */
    public Object errorArgs;
    /**
     * The app's text-selection listener (the fork kept it here for the view's text selection), or
     * null; set once, it stays across loads.
     */
    public Object selectionListener;

    /** Forgets the callbacks of the load (the view is recycled); the selection listener stays. */
    public void clear() {
        loadPayload = null;
        errorArgs = null;
    }
}
