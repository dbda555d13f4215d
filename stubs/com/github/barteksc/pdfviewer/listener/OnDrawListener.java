/*
 * Stand-in for AndroidPdfViewer's OnDrawListener (the app maker's fork is not served): draws over the pages. The stand-in calls it once per frame, after the pages, with the canvas moved to the document origin: coordinates are document coordinates at the current zoom, as PdfFile.mapRectToView gives them.
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    /** pageWidth and pageHeight are the current page's size at the current zoom. */
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
