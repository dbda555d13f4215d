package unnamed;

import android.graphics.PointF;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Moves the PDF view to a page at its normal zoom: reset() zooms back to 1x around the view's
 * centre, jumpTo(page) shows the page.
 */
public final class PageJumper {
    public final PDFView view;

    public PageJumper(PDFView view) {
        this.view = view;
    }

    public void reset() {
        view.zoomCenteredTo(1f, new PointF(view.getWidth() / 2f, view.getHeight() / 2f));
    }

    public void jumpTo(int page) {
        view.jumpTo(page, false);
    }
}
