/*
 * Stand-in for the fork's render host: the PDFView as the render loop hands it its results, on the
 * main thread (through ViewCallback 9 and 10, posted to view). Results of an earlier load are
 * dropped. The PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import com.github.barteksc.pdfviewer.exception.ProcessingException;
import com.github.barteksc.pdfviewer.model.PagePiece;

public class RenderHost {
    public final PDFView view;
    /** The view's load generation the results belong to. */
    public final int generation;

    public RenderHost(PDFView view, int generation) {
        this.view = view;
        this.generation = generation;
    }

    /** A page piece is ready (main thread). */
    public void onRendered(PagePiece part) {
        if (view.r != generation) {
            part.recycle();
            return;
        }
        view.onPieceRendered(part);
    }

    /** A page could not be drawn (main thread). */
    public void onError(ProcessingException error) {
        if (view.r != generation) {
            return;
        }
        view.onPieceFailed(error);
    }
}
