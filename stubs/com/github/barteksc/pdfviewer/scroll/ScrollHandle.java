/*
 * Stand-in for AndroidPdfViewer's ScrollHandle (the app maker's fork is not served): a handle that
 * the stand-in PDFView shows beside the document, telling it the scroll position and page. The
 * PDF work behind the view is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle extends PageScrollHandle {
    void setupLayout(PDFView pdfView);

    void destroyLayout();

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}
