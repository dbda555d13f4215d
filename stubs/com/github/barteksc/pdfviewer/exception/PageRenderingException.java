/*
 * Stand-in for AndroidPdfViewer's PageRenderingException (the app maker's fork is not served): a page that cannot be opened or drawn.
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.exception;

public class PageRenderingException extends Exception {
    private final int page;

    public PageRenderingException(int page, Throwable cause) {
        super(cause);
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
