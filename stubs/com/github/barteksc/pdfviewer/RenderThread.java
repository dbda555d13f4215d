/*
 * Stand-in for the fork's render thread, as its loader (the app's PdfLoadTask) and the PDFView
 * start it: a RenderLoop with its own queue and renderer, and the thread that runs it (the app's
 * CallbackRunnable 16). The PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

public final class RenderThread extends RenderLoop {
    /** The thread running the loop; set by whoever starts it. */
    public Thread thread;
    /** The loop's renderer, by the fork's other name for it. */
    public final PageRenderer worker;

    /** The loop of the view's load generation, handing its pieces to host. Needs the view's v of that load. */
    public RenderThread(PDFView view, RenderHost host, int generation) {
        super(new RenderQueue(), new PageRenderer(view), host, generation);
        this.worker = renderer;
    }
}
