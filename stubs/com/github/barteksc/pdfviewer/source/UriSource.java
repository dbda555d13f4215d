/*
 * Stand-in for AndroidPdfViewer's UriSource (the app maker's fork is not served): a document read from a content or file Uri.
 * The stand-in PDFView makes it (fromUri); the app's loader (PdfLoadTask) has PdfiumCore open it. The PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.source;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class UriSource implements DocumentSource {
    private final Uri uri;

    public UriSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
        if (pfd == null) {
            throw new FileNotFoundException("Cannot open " + uri);
        }
        try {
            return core.newDocument(pfd, password);
        } catch (IOException | RuntimeException e) {
            pfd.close();
            throw e;
        }
    }
}
