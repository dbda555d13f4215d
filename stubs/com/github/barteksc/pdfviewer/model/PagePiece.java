/*
 * Stand-in for the page part of the app maker's AndroidPdfViewer fork (not served): a page bitmap
 * that the render loop drew, on its way to the PDFView. The PDF work behind it is handed on to
 * Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.model;

import android.graphics.Bitmap;

public final class PagePiece {
    public final int page;
    public final Bitmap bitmap;

    public PagePiece(int page, Bitmap bitmap) {
        this.page = page;
        this.bitmap = bitmap;
    }

    /** Frees the bitmap of a piece that nobody shows. */
    public void recycle() {
        bitmap.recycle();
    }
}
