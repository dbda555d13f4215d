/*
 * Stand-in for the page renderer of the app maker's AndroidPdfViewer fork (not served): draws the
 * bitmap of a RenderTask, on the render loop's thread (the app's CallbackRunnable 16). The PDF
 * work is handed on, through PdfFile and the pdfium stand-in, to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import android.graphics.Bitmap;

import com.github.barteksc.pdfviewer.exception.PageRenderingException;
import com.github.barteksc.pdfviewer.exception.ProcessingException;
import com.github.barteksc.pdfviewer.model.PagePiece;

import java.util.concurrent.atomic.AtomicIntegerArray;

public final class PageRenderer {
    /**
     * Told of every page drawn (it keeps a preview of it); set by the loader once the loop runs,
     * so it is read and written holding this renderer's lock.
     */
    public RenderCompleteHandler completeHandler;
    /** The view's record, per page, of the bitmap width it last asked for (PDFView.v of this load). */
    private final AtomicIntegerArray requested;

    public PageRenderer(PDFView view) {
        this.requested = view.v;
    }

    /**
     * Draws the task's bitmap. The result holds no piece when the task is no longer wanted (it
     * was cancelled, the document was closed, or the view asked for the page at another size
     * since), and asks for a retry when the document changed while the page was drawn.
     * ProcessingException: the page cannot be opened or drawn.
     */
    public RenderResult render(RenderTask task) throws ProcessingException {
        PdfFile file = (PdfFile) task.tag;
        if (task.cancelled || file.isDisposed()
                || (requested != null && task.page < requested.length() && requested.get(task.page) != task.width)) {
            return new RenderResult(false, null);
        }
        int version = file.getVersion();
        try {
            file.openPage(task.page);
        } catch (PageRenderingException e) {
            throw new ProcessingException(task.page, e.getCause());
        }
        Bitmap.Config config = task.quality ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(task.width, task.height, config);
        boolean annotations = (task.flags & RenderTask.FLAG_ANNOTATIONS) != 0;
        try {
            // Every task the view makes is upright (rotation 0).
            file.renderPage(bitmap, task.page, task.x, task.y, annotations);
        } catch (RuntimeException e) {
            bitmap.recycle();
            throw new ProcessingException(task.page, e);
        }
        if (file.getVersion() != version) {
            bitmap.recycle();
            return new RenderResult(true, null);
        }
        RenderCompleteHandler handler;
        synchronized (this) {
            handler = completeHandler;
        }
        if (handler != null) {
            handler.onRenderComplete(task, bitmap);
        }
        return new RenderResult(false, new PagePiece(task.page, bitmap));
    }
}
