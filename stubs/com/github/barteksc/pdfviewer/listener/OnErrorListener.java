/*
 * Stand-in for AndroidPdfViewer's OnErrorListener (the app maker's fork is not served): told when a document cannot be opened (a wrong or missing password gives com.shockwave.pdfium.PdfPasswordException).
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
