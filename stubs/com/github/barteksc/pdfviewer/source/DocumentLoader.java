/*
 * Stand-in for the fork's document loader: a DocumentSource as its loader (the app's PdfLoadTask)
 * opens it. The PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface DocumentLoader {
    /** Opens the document with the password (null for none). */
    PdfDocument load(Context context, PdfiumCore core, String password) throws IOException;
}
