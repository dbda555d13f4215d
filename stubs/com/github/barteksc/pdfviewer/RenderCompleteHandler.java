/*
 * Stand-in for the fork's render-complete handler: told by the PageRenderer (on the render loop's
 * thread) of every page it drew, it keeps a preview of the page when it has none yet. The PDF work
 * behind the view is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import android.graphics.Bitmap;

public final class RenderCompleteHandler {
    private final PDFView view;
    private final PdfViewAccessor keys;

    public RenderCompleteHandler(PDFView view, PdfViewAccessor keys) {
        this.view = view;
        this.keys = keys;
    }

    public void onRenderComplete(RenderTask task, Bitmap bitmap) {
        PreviewLoader loader = view.y;
        // Only whole, upright pages of the load shown make previews.
        if (loader == null || task.generation != view.r || task.x != 0 || task.y != 0 || task.rotation != 0) {
            return;
        }
        String key = keys.keyFor(task.page);
        if (loader.has(key)) {
            return;
        }
        int width = Math.max(1, Math.min(loader.previewSize, bitmap.getWidth()));
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        loader.save(key, Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
