/*
 * Stand-in for the fork's document scroll handle: a ScrollHandle that is a view of its own, laid
 * out in the PDFView (DefaultScrollHandle). The PDF work behind the view is handed on to Apache
 * PDFBox.
 */
package com.github.barteksc.pdfviewer.scroll;

public interface DocumentScrollHandle extends ScrollHandle {
    /** True when the handle has nothing to show, so that callers leave it hidden. */
    boolean isHidden();
}
