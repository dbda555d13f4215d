package unnamed;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

/**
 * An open PDF document together with the PdfiumCore that opened it; every call on the document goes
 * through that core.
 */
public final class ResultHolder {
    public final PdfDocument document;
    public final PdfiumCore core;

    public ResultHolder(PdfDocument document, PdfiumCore core) {
        this.document = document;
        this.core = core;
    }

    public int getPageCount() {
        return core.getPageCount(document);
    }

    public void close() {
        core.closeDocument(document);
    }
}
