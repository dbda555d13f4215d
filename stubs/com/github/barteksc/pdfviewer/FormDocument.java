package com.github.barteksc.pdfviewer;

import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

/*
 * Stand-in for the document as the fork's loader (the app's PdfLoadTask) lays it out: a PdfFile.
 * The PDF work is handed on to Apache PDFBox.
 */
public class FormDocument extends PdfFile {
    public FormDocument(PdfiumCore pdfiumCore, PdfDocument pdfDocument, FitPolicy fitPolicy, Size viewSize,
                        boolean swipeVertical, int spacingPx, boolean rightToLeft) {
        super(pdfiumCore, pdfDocument, fitPolicy, viewSize, swipeVertical, spacingPx, rightToLeft);
    }
}
