/*
 * Stand-in for AndroidPdfViewer's DocumentSource (the app maker's fork is not served): where a document is read from; PdfiumCore opens it.
 * The stand-in PDFView's Configurator holds it; the app's loader (PdfLoadTask) has PdfiumCore open it. The PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface DocumentSource extends DocumentLoader {
    PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException;

    @Override
    default PdfDocument load(Context context, PdfiumCore core, String password) throws IOException {
        return createDocument(context, core, password);
    }
}
