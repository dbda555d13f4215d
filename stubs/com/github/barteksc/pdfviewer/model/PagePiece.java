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
    /** The view's zoom the piece was drawn for. */
    public final float scale;
    /** Where the piece goes in the document at scale (document coordinates of its top-left corner). */
    public final float left;
    public final float top;
    /** The view's load generation the piece belongs to. */
    public final int generation;

    public PagePiece(int page, Bitmap bitmap, float scale, float left, float top, int generation) {
        this.page = page;
        this.bitmap = bitmap;
        this.scale = scale;
        this.left = left;
        this.top = top;
        this.generation = generation;
    }

    /** Frees the bitmap of a piece that nobody shows. */
    public void recycle() {
        bitmap.recycle();
    }
}
