package unnamed;

import com.shockwave.pdfium.PdfDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The highlights of a document as the highlight and note lists show them: one entry per highlight
 * group (its first annotation), in page order, with the page index of each entry at the same
 * position of pageIndices. NONE means nothing could be loaded.
 */
public final class DocumentData {
    public static final DocumentData NONE = new DocumentData(Collections.emptyList(), Collections.emptyList());

    public final List<PdfDocument.HighlightAnnotation> highlights;
    public final List<Integer> pageIndices;

    public DocumentData(List<PdfDocument.HighlightAnnotation> highlights, List<Integer> pageIndices) {
        this.highlights = Collections.unmodifiableList(new ArrayList<>(highlights));
        this.pageIndices = Collections.unmodifiableList(new ArrayList<>(pageIndices));
    }
}
