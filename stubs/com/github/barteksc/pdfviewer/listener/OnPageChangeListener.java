/*
 * Stand-in for AndroidPdfViewer's OnPageChangeListener (the app maker's fork is not served): told the current page (0-based) whenever it changes, and after loading.
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
