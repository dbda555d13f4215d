/*
 * Stand-in for AndroidPdfViewer's LinkHandler (the app maker's fork is not served): handles a tap on a link of a page.
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.model.LinkTapEvent;

public interface LinkHandler {
    void handleLinkEvent(LinkTapEvent event);
}
