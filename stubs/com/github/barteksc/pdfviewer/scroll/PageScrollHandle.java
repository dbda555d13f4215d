/*
 * Stand-in for the fork's page scroll handle: what the PDFView tells a scroll handle as it moves
 * (the ScrollHandle's position and page number part). The PDF work behind the view is handed on
 * to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.scroll;

public interface PageScrollHandle {
    /** position: 0 at the start of the document, 1 at its end. */
    void setScroll(float position);

    /** pageNum is 1-based. */
    void setPageNum(int pageNum);
}
