/*
 * Stand-in for AndroidPdfViewer's FitPolicy (the app maker's fork is not served): how pages are scaled to the view: to its width, its height, or to fit both.
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
