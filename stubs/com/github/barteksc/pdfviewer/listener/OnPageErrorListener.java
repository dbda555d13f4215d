/*
 * Stand-in for AndroidPdfViewer's OnPageErrorListener (the app maker's fork is not served): told when a page cannot be drawn.
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
