/*
 * Stand-in for AndroidPdfViewer's FileSource (the app maker's fork is not served): a document read from a file.
 * The stand-in PDFView makes it (fromFile); the app's loader (PdfLoadTask) has PdfiumCore open it. The PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.source;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class FileSource implements DocumentSource {
    private final File file;

    public FileSource(File file) {
        this.file = file;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            return core.newDocument(pfd, password);
        } catch (IOException | RuntimeException e) {
            pfd.close();
            throw e;
        }
    }
}
