/*
 * Stand-in for AndroidPdfViewer's OnLoadCompleteListener (the app maker's fork is not served): told once a document is open and laid out.
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
