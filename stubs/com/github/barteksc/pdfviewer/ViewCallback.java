/*
 * Stand-in for the fork's view callback: what the render loop (the app's CallbackRunnable 16)
 * posts to the PDFView to hand a result to the host on the main thread. Kind 9: a piece is ready
 * (value: the PagePiece); kind 10: a page could not be drawn (value: the ProcessingException).
 * The PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import com.github.barteksc.pdfviewer.exception.ProcessingException;
import com.github.barteksc.pdfviewer.model.PagePiece;

public final class ViewCallback implements Runnable {
    public static final int RENDERED = 9;
    public static final int FAILED = 10;

    public final int kind;
    public final RenderHost host;
    public final Object value;

    public ViewCallback(int kind, RenderHost host, Object value) {
        if (kind != RENDERED && kind != FAILED) {
            throw new IllegalArgumentException("kind " + kind);
        }
        this.kind = kind;
        this.host = host;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == RENDERED) {
            host.onRendered((PagePiece) value);
        } else {
            host.onError((ProcessingException) value);
        }
    }
}
