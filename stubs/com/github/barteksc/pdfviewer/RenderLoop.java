/*
 * Stand-in for the render loop of the app maker's AndroidPdfViewer fork (not served): the state
 * that the loop body, merged into the app's CallbackRunnable as its kind 16, runs on. It takes the
 * tasks of the queue, has the renderer draw them and hands the pieces to the host, until it is
 * stopped. The PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import android.util.Log;

import com.github.barteksc.pdfviewer.model.PagePiece;

public class RenderLoop {
    private static final String TAG = RenderLoop.class.getSimpleName();

    /** True while the loop runs; the loop ends once it is cleared (stop). */
    public volatile boolean running;
    public final RenderQueue queue;
    public final PageRenderer renderer;
    /** Where the pieces go: the view of this load. */
    public final RenderHost host;
    /** The view's load generation the loop renders for. */
    public final int generation;

    public RenderLoop(RenderQueue queue, PageRenderer renderer, RenderHost host, int generation) {
        this.queue = queue;
        this.renderer = renderer;
        this.host = host;
        this.generation = generation;
    }

    /** Ends the loop: it finishes the page it is drawing, if any, and returns. */
    public void stop() {
        running = false;
        queue.stop();
    }

    /** A piece that was finished after the loop stopped: nobody shows it, so it is freed. */
    public static void reportError(PagePiece part) {
        Log.w(TAG, "page " + part.page + " was rendered after the renderer stopped; dropped");
        part.recycle();
    }
}
