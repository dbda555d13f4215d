/*
 * Stand-in for the fork's page render listener: the RenderHost of one load, as the loader (the
 * app's PdfLoadTask) makes it for the load's generation. The PDF work behind it is handed on to
 * Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

public final class PageRenderListener extends RenderHost {
    public PageRenderListener(PDFView view, int generation) {
        super(view, generation);
    }
}
