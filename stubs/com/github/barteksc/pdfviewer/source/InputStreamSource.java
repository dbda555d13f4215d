/*
 * Stand-in for AndroidPdfViewer's InputStreamSource (the app maker's fork is not served): a document read from a stream (read whole, then closed).
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamSource implements DocumentSource {
    private final InputStream inputStream;

    public InputStreamSource(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = inputStream) {
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return core.newDocument(out.toByteArray(), password);
    }
}
