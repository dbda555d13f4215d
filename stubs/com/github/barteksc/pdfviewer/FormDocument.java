/*
 * Stand-in for the document as the fork's loader (the app's PdfLoadTask, and the view's own load)
 * lays it out: a PdfFile. The PDF work is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import android.util.Log;

import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

public class FormDocument extends PdfFile {
    /** The document (pdfDocument), under the name the app's form code reads it by. */
    public final PdfDocument document;

    public FormDocument(PdfiumCore pdfiumCore, PdfDocument pdfDocument, FitPolicy fitPolicy, Size viewSize,
                        boolean swipeVertical, int spacingPx, boolean rightToLeft) {
        super(pdfiumCore, pdfDocument, fitPolicy, viewSize, swipeVertical, spacingPx, rightToLeft);
        this.document = pdfDocument;
    }

    /**
     * Loads what a tap on the page reads: its form widget rectangles, into widgetRects. A page that
     * cannot be read keeps none (openPage then reports the failure); a closed document loads nothing.
     */
    public void loadPage(int page) {
        if (disposed) {
            return;
        }
        try {
            getWidgetRects(page);
        } catch (RuntimeException e) {
            Log.w("FormDocument", "loadPage: cannot read the form widgets of page " + page, e);
        }
    }

    /** The fork's name for documentPage(userPage). */
    public int toDocumentPage(int userPage) {
        return documentPage(userPage);
    }
}
