package unnamed;

import android.graphics.PointF;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * A reading position to restore once a document is shown again: the scroll position (0 to 1 along
 * the document), the zoom and the page shown.
 */
public final class RenderCallback {
    public final float positionOffset;
    public final float zoom;
    public final int page;

    public RenderCallback(float positionOffset, float zoom, int page) {
        this.positionOffset = positionOffset;
        this.zoom = zoom;
        this.page = page;
    }

    /** The position of what pdfView shows now. */
    public static RenderCallback of(PDFView pdfView) {
        return new RenderCallback(pdfView.getPositionOffset(), pdfView.getZoom(), pdfView.getCurrentPage());
    }

    /** Moves pdfView to this position; false when it has no document to move in. */
    public final boolean apply(PDFView pdfView) {
        if (pdfView.getPdfFile() == null) {
            return false;
        }
        if (this.zoom > 1.0f) {
            pdfView.zoomCenteredTo(this.zoom, new PointF(0.0f, 0.0f));
        }
        pdfView.setPositionOffset(this.positionOffset, true);
        // In a layout of another shape (another reading mode) the same offset is another page.
        if (pdfView.getCurrentPage() != this.page) {
            pdfView.jumpTo(this.page, false);
        }
        return true;
    }
}
