package unnamed;

import android.graphics.PointF;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * A reading position to restore once a document is shown again: the scroll position (0 to 1 along
 * the document), the zoom, the page shown and the offset across the scroll direction.
 */
public final class RenderCallback {
    public final float positionOffset;
    public final float zoom;
    public final int page;
    /** Whether pages scrolled vertically, and the offset across that direction (x when vertical, else y). */
    public final boolean vertical;
    public final float crossOffset;

    public RenderCallback(float positionOffset, float zoom, int page, boolean vertical, float crossOffset) {
        this.positionOffset = positionOffset;
        this.zoom = zoom;
        this.page = page;
        this.vertical = vertical;
        this.crossOffset = crossOffset;
    }

    /** The position of what pdfView shows now. */
    public static RenderCallback of(PDFView pdfView) {
        boolean vertical = pdfView.isSwipeVertical();
        return new RenderCallback(pdfView.getPositionOffset(), pdfView.getZoom(), pdfView.getCurrentPage(), vertical, vertical ? pdfView.getCurrentXOffset() : pdfView.getCurrentYOffset());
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
        // Zoomed in, the place across the scroll direction is kept too, while that direction is the same.
        if (pdfView.isSwipeVertical() == this.vertical) {
            pdfView.moveTo(this.vertical ? this.crossOffset : pdfView.getCurrentXOffset(), this.vertical ? pdfView.getCurrentYOffset() : this.crossOffset);
        }
        // In a layout of another shape (another reading mode), or where the page cannot sit at the view's
        // top (a row's right-hand page, the last pages), the same offset has another page at the centre.
        if (pdfView.getCurrentPage() != this.page) {
            pdfView.jumpTo(this.page, false);
        }
        // In single page the page then shows whole, as after a jump, unless it covers the view.
        pdfView.performPageSnap();
        return true;
    }
}
