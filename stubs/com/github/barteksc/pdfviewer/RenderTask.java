/*
 * Stand-in for the render task of the app maker's AndroidPdfViewer fork (not served): one page
 * bitmap that the PDFView asks for; its render loop (the app's CallbackRunnable 16) takes it from
 * the RenderQueue and has the PageRenderer draw it. The PDF work behind it is handed on to Apache
 * PDFBox.
 */
package com.github.barteksc.pdfviewer;

public final class RenderTask {
    /** flags bit: draw the page's annotations and form fields with it. */
    public static final int FLAG_ANNOTATIONS = 1;

    public final int page;
    /** The bitmap's size in pixels. */
    public final int width;
    public final int height;
    /** The pixel of the page's image that lands at the bitmap's top-left corner (0, 0: the page fills the bitmap). */
    public final int x;
    public final int y;
    /** The view's zoom when it asked. */
    public final float scale;
    /** The fork's page rotation in degrees; always 0 here (the view asks only for upright pages, and the PageRenderer draws them upright). */
    public final int rotation;
    /** Best quality (ARGB_8888) rather than a lighter bitmap (RGB_565). */
    public final boolean quality;
    /** FLAG_ bits. */
    public final int flags;
    /** The document (a PdfFile) the page belongs to. */
    public final Object tag;
    /** Lower values are drawn first (the view gives the distance from its current page). */
    public final int priority;
    /** The view's load generation the task belongs to; results of another load are dropped. */
    public final int generation;
    /** Where the bitmap goes in the document at scale (document coordinates of its top-left corner). */
    public final float left;
    public final float top;
    /** Set once the task is no longer wanted (a newer one for the page, or the loop stopped). */
    public volatile boolean cancelled;

    public RenderTask(int page, int width, int height, int x, int y, float scale, int rotation, boolean quality,
                      int flags, Object tag, int priority, int generation, float left, float top) {
        this.page = page;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotation = rotation;
        this.quality = quality;
        this.flags = flags;
        this.tag = tag;
        this.priority = priority;
        this.generation = generation;
        this.left = left;
        this.top = top;
    }
}
