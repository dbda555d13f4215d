/*
 * Stand-in for AndroidPdfViewer's OnRenderListener (the app maker's fork is not served): told once the first page has been drawn after loading.
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages);
}
