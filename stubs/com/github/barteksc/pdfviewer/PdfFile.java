/*
 * Stand-in for AndroidPdfViewer's PdfFile (the fork's "pdfView.k"): the document shown by a
 * PDFView, its page layout (pages one after another along the scroll axis, all scaled by one
 * factor so that the widest page fits the view; two to a row in two columns; one to a view's
 * length in single page) and the page-level calls the reader makes. The PDF work is done by the
 * pdfium stand-in, which hands it on to Apache PDFBox.
 *
 * Three kinds of coordinates: page coordinates (PDF points, y up, as pdfium gives them), view
 * sizes at zoom 1 (getPageSize), and document coordinates: pixels from the document's top-left
 * corner at a given zoom, which a view coordinate becomes by adding PDFView's current offsets.
 */
package com.github.barteksc.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

import com.github.barteksc.pdfviewer.exception.PageRenderingException;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class PdfFile {
    public final PdfiumCore pdfiumCore;
    public final PdfDocument pdfDocument;

    private final FitPolicy fitPolicy;
    private final boolean swipeVertical;
    private final int spacingPx;
    private final boolean rightToLeft;
    /** Pages side by side in a row (vertical scrolling; two columns: 2). */
    private int columns = 1;
    /** Single page: each page is centred in a stretch at least as long as the view, so one shows at a time. */
    private boolean pageSnap;
    /** The number of pages (the fork's field, which the app reads). */
    public final int pageCount;
    /** The same count, under the other name the app's code reads it by. */
    public final int pagesCount;
    /** Page sizes in points. */
    private final List<SizeF> originalPageSizes = new ArrayList<>();
    /** Per page, the part shown when margins are cropped (fractions, y down); null entries: whole page. */
    private volatile RectF[] crops;
    /** Raised by every change to what the pages show (margins, annotations, form fields). */
    private final AtomicInteger version = new AtomicInteger();
    private Size viewSize = new Size(0, 0);
    /** Page sizes in view pixels at zoom 1. */
    private final List<SizeF> pageSizes = new ArrayList<>();
    private SizeF maxPageSize = new SizeF(0, 0);
    /** Start of each page along the scroll axis at zoom 1. */
    private final List<Float> pageOffsets = new ArrayList<>();
    private float documentLength;
    private final Set<Integer> openedPages = new HashSet<>();
    /** The form widget rectangles read so far, per page (getWidgetRects fills it). */
    public final SparseArray<float[]> widgetRects = new SparseArray<>();
    private final SparseArray<List<PdfDocument.Link>> links = new SparseArray<>();
    /** Set once the document is closed (isDisposed()). */
    public volatile boolean disposed;

    /** Border kept around the content when cropping, as a fraction of the page. */
    private static final float CROP_BORDER = 0.02f;
    /** A crop smaller than this fraction of the page in either direction is not used. */
    private static final float MIN_CROP = 0.1f;

    public PdfFile(PdfiumCore pdfiumCore, PdfDocument pdfDocument, FitPolicy fitPolicy, Size viewSize,
                   boolean swipeVertical, int spacingPx, boolean rightToLeft) {
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
        this.fitPolicy = fitPolicy == null ? FitPolicy.WIDTH : fitPolicy;
        this.swipeVertical = swipeVertical;
        this.spacingPx = spacingPx;
        this.rightToLeft = rightToLeft;
        this.pageCount = pdfiumCore.getPageCount(pdfDocument);
        this.pagesCount = pageCount;
        for (int i = 0; i < pageCount; i++) {
            Size size = pdfiumCore.getPageSize(pdfDocument, i);
            originalPageSizes.add(new SizeF(size.getWidth(), size.getHeight()));
        }
        recalculatePageSizes(viewSize);
    }

    /** Lays the pages out again for a view of viewSize (0 x 0 keeps them at 1 pixel per point). */
    public void recalculatePageSizes(Size viewSize) {
        this.viewSize = viewSize;
        List<SizeF> shown = new ArrayList<>();
        float maxWidth = 0;
        float maxHeight = 0;
        for (int i = 0; i < pageCount; i++) {
            SizeF original = originalPageSizes.get(i);
            RectF crop = crop(i);
            SizeF size = new SizeF(original.getWidth() * crop.width(), original.getHeight() * crop.height());
            shown.add(size);
            maxWidth = Math.max(maxWidth, size.getWidth());
            maxHeight = Math.max(maxHeight, size.getHeight());
        }
        float scale = 1f;
        if (viewSize.getWidth() > 0 && viewSize.getHeight() > 0 && maxWidth > 0 && maxHeight > 0) {
            float byWidth = (viewSize.getWidth() - spacingPx * (columns - 1)) / (maxWidth * columns);
            float byHeight = viewSize.getHeight() / maxHeight;
            scale = fitPolicy == FitPolicy.HEIGHT ? byHeight : fitPolicy == FitPolicy.BOTH ? Math.min(byWidth, byHeight) : byWidth;
        }
        pageSizes.clear();
        pageOffsets.clear();
        float offset = 0;
        float rowLength = 0;
        float viewLength = swipeVertical ? viewSize.getHeight() : viewSize.getWidth();
        for (int i = 0; i < pageCount; i++) {
            SizeF original = shown.get(i);
            SizeF size = new SizeF(original.getWidth() * scale, original.getHeight() * scale);
            pageSizes.add(size);
            float length = swipeVertical ? size.getHeight() : size.getWidth();
            float stretch = pageSnap ? Math.max(length, viewLength) : length;
            pageOffsets.add(offset + (stretch - length) / 2f);
            rowLength = Math.max(rowLength, stretch);
            if (i % columns == columns - 1 || i == pageCount - 1) {
                offset += rowLength + spacingPx;
                rowLength = 0;
            }
        }
        documentLength = pageCount == 0 ? 0 : offset - spacingPx;
        maxPageSize = new SizeF(maxWidth * scale, maxHeight * scale);
        if (rightToLeft && !swipeVertical) {
            // Right to left: the first page is at the right end.
            for (int i = 0; i < pageCount; i++) {
                pageOffsets.set(i, documentLength - pageOffsets.get(i) - pageSizes.get(i).getWidth());
            }
        }
    }

    /**
     * Lays the pages out for the view's reading mode: columns pages to a row (vertical scrolling
     * only), and with pageSnap one page to at least a view's length (single page).
     */
    public void setLayout(int columns, boolean pageSnap) {
        this.columns = swipeVertical ? Math.max(1, columns) : 1;
        this.pageSnap = pageSnap;
        recalculatePageSizes(viewSize);
    }

    /**
     * Finds, per page, the part that holds content, with a small border (slow: each page is
     * drawn; call it off the main thread). Entries are null for pages to show whole.
     */
    public RectF[] findContentCrops() {
        RectF[] result = new RectF[pageCount];
        for (int i = 0; i < pageCount && !disposed; i++) {
            RectF bounds = pdfiumCore.getPageContentBounds(pdfDocument, i);
            if (bounds == null) {
                continue;
            }
            RectF crop = new RectF(Math.max(0f, bounds.left - CROP_BORDER), Math.max(0f, bounds.top - CROP_BORDER),
                    Math.min(1f, bounds.right + CROP_BORDER), Math.min(1f, bounds.bottom + CROP_BORDER));
            if (crop.width() >= MIN_CROP && crop.height() >= MIN_CROP) {
                result[i] = crop;
            }
        }
        return result;
    }

    /** Shows only the given part of each page (findContentCrops), or whole pages for null; lays the pages out again. */
    public void setPageCrops(RectF[] crops) {
        this.crops = crops;
        recalculatePageSizes(viewSize);
        version.incrementAndGet();
    }

    /**
     * Raised by every change to what the pages show (margins, annotations, form fields): a page
     * drawn while it changed is drawn again.
     */
    public int getVersion() {
        return version.get();
    }

    /** Counts a change that took (result true). */
    private boolean changed(boolean result) {
        if (result) {
            version.incrementAndGet();
        }
        return result;
    }

    public boolean isCropped() {
        return crops != null;
    }

    /** The part of the page shown: fractions of the whole page, y down. */
    private RectF crop(int page) {
        RectF crop = crops == null || page < 0 || page >= crops.length ? null : crops[page];
        return crop == null ? new RectF(0, 0, 1, 1) : crop;
    }

    public int getPagesCount() {
        return pageCount;
    }

    /** The page index for a page of the view, or -1 when the document has no such page. */
    public int documentPage(int userPage) {
        return userPage >= 0 && userPage < pageCount ? userPage : -1;
    }

    /** Page size in points (the whole page, even when margins are cropped). */
    public SizeF getOriginalPageSize(int page) {
        return documentPage(page) < 0 ? new SizeF(0, 0) : originalPageSizes.get(page);
    }

    /** All page sizes in points, by page. */
    public List<SizeF> getOriginalPageSizes() {
        return Collections.unmodifiableList(originalPageSizes);
    }

    /** Size of the part of the page shown, in view pixels at zoom 1. */
    public SizeF getPageSize(int page) {
        return documentPage(page) < 0 ? new SizeF(0, 0) : pageSizes.get(page);
    }

    public SizeF getScaledPageSize(int page, float zoom) {
        SizeF size = getPageSize(page);
        return new SizeF(size.getWidth() * zoom, size.getHeight() * zoom);
    }

    public float getMaxPageWidth() {
        return maxPageSize.getWidth();
    }

    public float getMaxPageHeight() {
        return maxPageSize.getHeight();
    }

    /** Width of the widest row of pages with vertical scrolling, at the zoom. */
    public float getDocWidth(float zoom) {
        return (maxPageSize.getWidth() * columns + spacingPx * (columns - 1)) * zoom;
    }

    /** Length of the document along the scroll axis at the zoom. */
    public float getDocLen(float zoom) {
        return documentLength * zoom;
    }

    /** Start of the page along the scroll axis, document coordinates at the zoom. */
    public float getPageOffset(int page, float zoom) {
        return documentPage(page) < 0 ? 0 : pageOffsets.get(page) * zoom;
    }

    /** Start of the page across the scroll axis: pages narrower than the widest are centred (in their column). */
    public float getSecondaryPageOffset(int page, float zoom) {
        SizeF size = getPageSize(page);
        return swipeVertical
                ? ((maxPageSize.getWidth() - size.getWidth()) / 2f + page % columns * (maxPageSize.getWidth() + spacingPx)) * zoom
                : (maxPageSize.getHeight() - size.getHeight()) * zoom / 2f;
    }

    /**
     * The page under a point in document coordinates, given as its offset along the scroll axis
     * and across it; -1 in the spacing between pages, beside a page or outside the document.
     */
    public int getPageAtOffset(float offset, float crossOffset, float zoom) {
        for (int i = 0; i < pageCount; i++) {
            SizeF size = getScaledPageSize(i, zoom);
            float start = getPageOffset(i, zoom);
            float length = swipeVertical ? size.getHeight() : size.getWidth();
            if (offset >= start && offset < start + length) {
                float crossStart = getSecondaryPageOffset(i, zoom);
                float crossLength = swipeVertical ? size.getWidth() : size.getHeight();
                if (crossOffset >= crossStart && crossOffset < crossStart + crossLength) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The fork's name for getPageAtOffset(offset, crossOffset, zoom). */
    public int getPageAtPoint(float offset, float crossOffset, float zoom) {
        return getPageAtOffset(offset, crossOffset, zoom);
    }

    /** The page nearest to an offset along the scroll axis (document coordinates). */
    public int getPageNearOffset(float offset, float zoom) {
        int best = 0;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < pageCount; i++) {
            float start = getPageOffset(i, zoom);
            SizeF size = getScaledPageSize(i, zoom);
            float end = start + (swipeVertical ? size.getHeight() : size.getWidth());
            float distance = offset < start ? start - offset : offset > end ? offset - end : 0;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    /** Opens the page in pdfium once; PageRenderingException when it cannot be opened. */
    public void openPage(int page) throws PageRenderingException {
        int docPage = documentPage(page);
        if (disposed || docPage < 0) {
            throw new PageRenderingException(page, new IllegalStateException(disposed ? "The document is closed" : "No page " + page));
        }
        synchronized (openedPages) {
            if (openedPages.contains(docPage)) {
                return;
            }
            try {
                pdfiumCore.openPage(pdfDocument, docPage);
            } catch (RuntimeException e) {
                throw new PageRenderingException(page, e);
            }
            openedPages.add(docPage);
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    /** Closes the document. */
    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        pdfiumCore.closeDocument(pdfDocument);
        synchronized (openedPages) {
            openedPages.clear();
        }
    }

    // ---------------------------------------------------------------- coordinates

    /**
     * Where the whole page is, document coordinates at the zoom: {left, top, width, height}.
     * With cropped margins it reaches beyond the part shown.
     */
    private float[] pageFrame(int page, float zoom) {
        float main = getPageOffset(page, zoom);
        float cross = getSecondaryPageOffset(page, zoom);
        SizeF shown = getScaledPageSize(page, zoom);
        RectF crop = crop(page);
        float width = shown.getWidth() / crop.width();
        float height = shown.getHeight() / crop.height();
        float left = (swipeVertical ? cross : main) - crop.left * width;
        float top = (swipeVertical ? main : cross) - crop.top * height;
        return new float[]{left, top, width, height};
    }

    /**
     * Draws the part of the page shown, scaled to the bitmap's size, with its pixel (x, y) at the
     * bitmap's top-left corner (0, 0: the part fills the bitmap); annotations: with the page's
     * annotations and form fields.
     */
    public void renderPage(Bitmap bitmap, int page, int x, int y, boolean annotations) {
        RectF crop = crop(page);
        float width = bitmap.getWidth() / crop.width();
        float height = bitmap.getHeight() / crop.height();
        pdfiumCore.renderPageBitmap(pdfDocument, bitmap, documentPage(page),
                -Math.round(crop.left * width) - x, -Math.round(crop.top * height) - y,
                Math.round(width), Math.round(height), annotations);
    }

    /** A point in page coordinates to document coordinates at the zoom. */
    public PointF mapPointToView(int page, float zoom, float pageX, float pageY) {
        float[] frame = pageFrame(page, zoom);
        return pdfiumCore.mapPageCoordsToDevice(pdfDocument, page, frame[0], frame[1], frame[2], frame[3], pageX, pageY);
    }

    /**
     * A rectangle in page coordinates to document coordinates at the zoom; with sort, left <
     * right and top < bottom in the result.
     */
    public RectF mapRectToView(int page, float zoom, float left, float bottom, float right, float top, boolean sort) {
        PointF a = mapPointToView(page, zoom, left, top);
        PointF b = mapPointToView(page, zoom, right, bottom);
        RectF rect = new RectF(a.x, a.y, b.x, b.y);
        if (sort) {
            rect.sort();
        }
        return rect;
    }

    /** A point in document coordinates at the zoom to page coordinates. */
    public PointF toPagePoint(int page, float zoom, float documentX, float documentY) {
        float[] frame = pageFrame(page, zoom);
        return pdfiumCore.mapDeviceCoordsToPage(pdfDocument, page, frame[0], frame[1], frame[2], frame[3], documentX, documentY);
    }

    /** The fork's name for toPagePoint(page, zoom, documentX, documentY). */
    public PointF convertPoint(int page, float zoom, float documentX, float documentY) {
        return toPagePoint(page, zoom, documentX, documentY);
    }

    /** A point in page coordinates to points from the page's top-left corner as shown (y down). */
    public PointF pageToTopLeft(int page, float pageX, float pageY) {
        SizeF size = getOriginalPageSize(page);
        return pdfiumCore.mapPageCoordsToDevice(pdfDocument, page, 0, 0, size.getWidth(), size.getHeight(), pageX, pageY);
    }

    /** The inverse of pageToTopLeft for a rectangle: page coordinates, top > bottom. */
    public RectF topLeftToPageRect(int page, float left, float top, float right, float bottom) {
        SizeF size = getOriginalPageSize(page);
        PointF a = pdfiumCore.mapDeviceCoordsToPage(pdfDocument, page, 0, 0, size.getWidth(), size.getHeight(), left, top);
        PointF b = pdfiumCore.mapDeviceCoordsToPage(pdfDocument, page, 0, 0, size.getWidth(), size.getHeight(), right, bottom);
        return new RectF(Math.min(a.x, b.x), Math.max(a.y, b.y), Math.max(a.x, b.x), Math.min(a.y, b.y));
    }

    /** The fork's name for topLeftToPageRect(page, left, top, right, bottom), the page last. */
    public RectF createRect(float left, float top, float right, float bottom, int page) {
        return topLeftToPageRect(page, left, top, right, bottom);
    }

    // ---------------------------------------------------------------- text

    /** Drops the cached text page of a document page (pdfium opens it again when it is needed). */
    public void removeTextPage(int docPage) {
        pdfiumCore.closeTextPage(pdfDocument, docPage);
    }

    public int countChars(int page) {
        return pdfiumCore.countChars(pdfDocument, page);
    }

    public int charAt(int page, int index) {
        return pdfiumCore.charAt(pdfDocument, page, index);
    }

    /** The character at a point in page coordinates, within tolerance; -1 for none. */
    public int charIndexAt(int page, float pageX, float pageY, float tolerance) {
        return pdfiumCore.getCharIndexAtPos(pdfDocument, page, pageX, pageY, tolerance);
    }

    // ---------------------------------------------------------------- links, forms, annotations

    public List<PdfDocument.Link> getPageLinks(int page) {
        synchronized (links) {
            List<PdfDocument.Link> pageLinks = links.get(page);
            if (pageLinks == null) {
                pageLinks = pdfiumCore.getPageLinks(pdfDocument, page);
                links.put(page, pageLinks);
            }
            return pageLinks;
        }
    }

    /** The form widget rectangles of the page, four floats each in page coordinates. */
    public float[] getWidgetRects(int page) {
        synchronized (widgetRects) {
            float[] rects = widgetRects.get(page);
            if (rects == null) {
                rects = pdfiumCore.getFormWidgetRects(pdfDocument, page);
                widgetRects.put(page, rects);
            }
            return rects;
        }
    }

    public boolean setFieldChecked(int page, int fieldIndex, boolean checked) {
        return changed(pdfiumCore.setFormFieldChecked(pdfDocument, page, fieldIndex, checked));
    }

    public boolean setFieldText(int page, int fieldIndex, String text) {
        return changed(pdfiumCore.setFormFieldText(pdfDocument, page, fieldIndex, text));
    }

    public List<PdfDocument.HighlightAnnotation> getHighlights(int page) {
        return pdfiumCore.getHighlightAnnotations(pdfDocument, page);
    }

    public boolean addHighlight(int page, int color, String contents, String group, String date, List<RectF> rects) {
        return changed(pdfiumCore.addHighlightAnnotation(pdfDocument, page, color, contents, group, date, rects));
    }

    public boolean setHighlightColor(int page, String group, int color) {
        return changed(pdfiumCore.setHighlightColor(pdfDocument, page, group, color));
    }

    public boolean setHighlightNote(int page, String group, String note) {
        return changed(pdfiumCore.setHighlightNote(pdfDocument, page, group, note));
    }

    public boolean deleteHighlight(int page, String group) {
        return changed(pdfiumCore.deleteHighlight(pdfDocument, page, group));
    }

    public boolean addInk(int page, RectF pageRect, float[][] strokes, int color, float width) {
        return changed(pdfiumCore.addInkAnnotation(pdfDocument, page, pageRect, strokes, color, width));
    }
}
