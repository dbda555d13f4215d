/*
 * Stand-in for the render result of the app maker's AndroidPdfViewer fork (not served): what the
 * PageRenderer made of a RenderTask. The PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import com.github.barteksc.pdfviewer.model.PagePiece;

public final class RenderResult {
    /** The task must be drawn again (a fresh copy): the document changed while it was drawn. */
    public final boolean retry;
    /**
     * The piece drawn (the fork's field name, though it holds the piece, not an error); null when
     * nothing was drawn: the task was no longer wanted, or must be drawn again.
     */
    public final PagePiece error;

    public RenderResult(boolean retry, PagePiece error) {
        this.retry = retry;
        this.error = error;
    }
}
