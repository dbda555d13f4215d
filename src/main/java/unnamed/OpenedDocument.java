package unnamed;

import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A PDF opened from a file descriptor with its password. read() gives its page count; close()
 * releases the document and the descriptor.
 */
public final class OpenedDocument implements IPdfExtractor {
    public final PdfiumCore core;
    public final PdfDocument document;
    public final ParcelFileDescriptor descriptor;

    public OpenedDocument(PdfiumCore core, PdfDocument document, ParcelFileDescriptor descriptor) {
        this.core = core;
        this.document = document;
        this.descriptor = descriptor;
    }

    /** The number of pages. */
    public int read() {
        return core.getPageCount(document);
    }

    @Override
    public int getPageCount() {
        return read();
    }

    @Override
    public List<NestedBookmark> extract() {
        List<NestedBookmark> entries = new ArrayList<>();
        int i = 0;
        for (PdfDocument.Bookmark bookmark : core.getTableOfContents(document)) {
            entries.add(new NestedBookmark(bookmark, 0, String.valueOf(i)));
            i++;
        }
        return entries;
    }

    @Override
    public void close() {
        core.closeDocument(document);
        try {
            descriptor.close();
        } catch (IOException ignored) {
            // The document is closed; a descriptor that fails to close holds nothing more.
        }
    }
}
