package unnamed;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/**
 * Reads a PDF's document information through Pdfium: title, author, subject, keywords, creator,
 * producer, creation and modification dates, and the page count.
 */
public final class PdfMetadataReader {
    public final PdfiumCore core;

    public PdfMetadataReader(PdfiumCore core) {
        this.core = core;
    }

    /** The metadata of the document behind fd (closed here); keys as the getter names, "pageCount". */
    public final Bundle read(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document;
        try {
            document = this.core.newDocument(fd, password);
        } catch (IOException | RuntimeException e) {
            try {
                fd.close();
            } catch (IOException closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        try {
            PdfDocument.Meta meta = this.core.getDocumentMeta(document);
            Bundle result = new Bundle();
            result.putString("title", meta.getTitle());
            result.putString("author", meta.getAuthor());
            result.putString("subject", meta.getSubject());
            result.putString("keywords", meta.getKeywords());
            result.putString("creator", meta.getCreator());
            result.putString("producer", meta.getProducer());
            result.putString("creationDate", meta.getCreationDate());
            result.putString("modDate", meta.getModDate());
            result.putInt("pageCount", this.core.getPageCount(document));
            return result;
        } finally {
            this.core.closeDocument(document);
        }
    }
}
