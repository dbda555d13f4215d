package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.exception.PageRenderingException;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnLongPressListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.source.ByteArraySource;
import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.source.FileSource;
import com.github.barteksc.pdfviewer.source.InputStreamSource;
import com.github.barteksc.pdfviewer.source.UriSource;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Stand-in for the PDF view of the app maker's AndroidPdfViewer fork (not served). A plain view
 * that opens a document through the pdfium stand-in, which hands the PDF work on to Apache
 * PDFBox, and shows its pages one after another, scaled to its width. It keeps the current page,
 * zoom and scroll position, jumps to pages, scrolls by dragging, zooms by pinching, and calls the
 * app's load, error, page-change, tap, long-press, link, render and draw listeners.
 *
 * Offsets follow AndroidPdfViewer: getCurrentXOffset/getCurrentYOffset are where the document's
 * top-left corner is in the view, so they are 0 at the start and become negative as the view
 * scrolls towards the end; a view coordinate is a document coordinate plus these offsets.
 */
public class PDFView extends RelativeLayout {
    private static final String TAG = PDFView.class.getSimpleName();

    public static final float DEFAULT_MAX_SCALE = 3.0f;
    public static final float DEFAULT_MIN_SCALE = 1.0f;

    /** A page bitmap has at most this many pixels; bigger zooms show it scaled up. */
    private static final int MAX_PAGE_PIXELS = 4096 * 4096 / 2;

    private final PdfiumCore pdfiumCore;
    /** One thread for every view: opening, drawing and closing documents, in order. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "PDF renderer");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PdfFile pdfFile;
    private boolean recycled = true;
    /** Raised by every load and recycle, so that late results of an earlier one are dropped. */
    private volatile int generation;

    private OnLoadCompleteListener onLoadCompleteListener;
    private OnErrorListener onErrorListener;
    private OnPageChangeListener onPageChangeListener;
    private OnPageErrorListener onPageErrorListener;
    private OnRenderListener onRenderListener;
    private OnTapListener onTapListener;
    private OnLongPressListener onLongPressListener;
    private OnDrawListener onDrawAllListener;
    private LinkHandler linkHandler;
    private ScrollHandle scrollHandle;
    private boolean scrollHandleInit;

    private int defaultPage;
    private int currentPage;
    private float currentXOffset;
    private float currentYOffset;
    private float zoom = 1f;
    private float maxZoom = DEFAULT_MAX_SCALE;
    private int scrollDirection;
    private boolean swipeVertical = true;
    private boolean rightToLeft;
    private int spacingPx;
    private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
    private boolean zoomDisabled;
    private boolean horizontalSwipeDisabled;
    private boolean cropMargins;

    /** The last rendered bitmap of each page near the visible ones. */
    private final SparseArray<Bitmap> pageBitmaps = new SparseArray<>();
    /** Pages whose bitmap is being rendered, with the width asked for. */
    private final Map<Integer, Integer> pendingWidths = new HashMap<>();
    /** Pages whose bitmap no longer shows the page (changed) or whose render failed. */
    private final Set<Integer> stalePages = new HashSet<>();
    private final Set<Integer> failedPages = new HashSet<>();
    private boolean renderedOnce;

    private final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint blankPaint = new Paint();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pdfiumCore = new PdfiumCore(context);
        setWillNotDraw(false);
        blankPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new Gestures());
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestures());
    }

    // ---------------------------------------------------------------- loading

    public Configurator fromFile(File file) {
        return new Configurator(new FileSource(file));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(new UriSource(uri));
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(new ByteArraySource(bytes));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(new InputStreamSource(stream));
    }

    public Configurator fromSource(DocumentSource source) {
        return new Configurator(source);
    }

    /** Opens the document on a background thread, then loadComplete or loadError. */
    private void load(DocumentSource source, String password) {
        final int loadGeneration = ++generation;
        recycled = false;
        final Context context = getContext();
        final Size viewSize = new Size(getWidth(), getHeight());
        final FitPolicy fitPolicy = pageFitPolicy;
        final boolean vertical = swipeVertical;
        final int spacing = spacingPx;
        final boolean rtl = rightToLeft;
        final boolean crop = cropMargins;
        WORKER.execute(() -> {
            PdfDocument document = null;
            PdfFile file = null;
            Throwable error = null;
            try {
                document = source.createDocument(context, pdfiumCore, password);
                file = new PdfFile(pdfiumCore, document, fitPolicy, viewSize, vertical, spacing, rtl);
                if (crop) {
                    file.setPageCrops(file.findContentCrops());
                }
            } catch (Throwable t) {
                error = t;
                if (document != null) {
                    pdfiumCore.closeDocument(document);
                }
            }
            final PdfFile loaded = file;
            final Throwable failure = error;
            mainHandler.post(() -> {
                if (loadGeneration != generation) {
                    if (loaded != null) {
                        loaded.dispose();
                    }
                    return;
                }
                if (failure != null) {
                    loadError(failure);
                } else {
                    loadComplete(loaded);
                }
            });
        });
    }

    /** Shows a loaded document: sets up the scroll handle, tells the listener, goes to the default page. */
    public void loadComplete(PdfFile file) {
        PdfFile previous = pdfFile;
        if (previous != null && previous != file) {
            WORKER.execute(previous::dispose);
            dropPageBitmaps();
        }
        pdfFile = file;
        recycled = false;
        renderedOnce = false;
        if (getWidth() > 0 && getHeight() > 0) {
            file.recalculatePageSizes(new Size(getWidth(), getHeight()));
        }
        if (scrollHandle != null && !scrollHandleInit) {
            scrollHandle.setupLayout(this);
            scrollHandleInit = true;
        }
        if (onLoadCompleteListener != null) {
            onLoadCompleteListener.loadComplete(file.getPagesCount());
        }
        jumpTo(defaultPage, false);
        updateCrops();
    }

    /** A document could not be opened: the view is emptied and the error listener told. */
    public void loadError(Throwable error) {
        OnErrorListener listener = onErrorListener;
        recycle();
        invalidate();
        if (listener != null) {
            listener.onError(error);
        } else {
            Log.e(TAG, "load pdf error", error);
        }
    }

    /** Closes the document and forgets it, the listeners and the position. */
    public void recycle() {
        generation++;
        if (scrollHandle != null && scrollHandleInit) {
            scrollHandle.destroyLayout();
        }
        scrollHandle = null;
        scrollHandleInit = false;
        if (pdfFile != null) {
            final PdfFile file = pdfFile;
            // Closed on the render thread, after any render of it that is still running.
            WORKER.execute(file::dispose);
            pdfFile = null;
        }
        dropPageBitmaps();
        onLoadCompleteListener = null;
        onErrorListener = null;
        onPageChangeListener = null;
        onPageErrorListener = null;
        onRenderListener = null;
        onTapListener = null;
        onLongPressListener = null;
        onDrawAllListener = null;
        linkHandler = null;
        currentPage = 0;
        currentXOffset = 0;
        currentYOffset = 0;
        zoom = 1f;
        scrollDirection = 0;
        recycled = true;
    }

    private void dropPageBitmaps() {
        for (int i = 0; i < pageBitmaps.size(); i++) {
            pageBitmaps.valueAt(i).recycle();
        }
        pageBitmaps.clear();
        pendingWidths.clear();
        stalePages.clear();
        failedPages.clear();
    }

    public boolean isRecycled() {
        return recycled;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pdfFile == null || w <= 0 || h <= 0) {
            return;
        }
        float position = getPositionOffset();
        pdfFile.recalculatePageSizes(new Size(w, h));
        setPositionOffset(position, false);
        invalidate();
    }

    // ---------------------------------------------------------------- state

    public PdfFile getPdfFile() {
        return pdfFile;
    }

    public PdfiumCore getPdfiumCore() {
        return pdfiumCore;
    }

    public int getPageCount() {
        return pdfFile == null ? 0 : pdfFile.getPagesCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public float getCurrentXOffset() {
        return currentXOffset;
    }

    public float getCurrentYOffset() {
        return currentYOffset;
    }

    public float getZoom() {
        return zoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public boolean isSwipeVertical() {
        return swipeVertical;
    }

    /** Pages run from right to left (horizontal scrolling only). */
    public boolean isRightToLeft() {
        return rightToLeft;
    }

    public int getSpacingPx() {
        return spacingPx;
    }

    public FitPolicy getPageFitPolicy() {
        return pageFitPolicy;
    }

    /** 1 when the last move went towards the end of the document, -1 towards its start, 0 before any move. */
    public int getScrollDirection() {
        return scrollDirection;
    }

    public ScrollHandle getScrollHandle() {
        return scrollHandle;
    }

    public LinkHandler getLinkHandler() {
        return linkHandler;
    }

    /** Night mode draws the pages with their colours inverted. */
    public void setNightMode(boolean nightMode) {
        if (nightMode) {
            ColorMatrix invert = new ColorMatrix(new float[]{
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0});
            pagePaint.setColorFilter(new ColorMatrixColorFilter(invert));
            blankPaint.setColor(Color.BLACK);
        } else {
            pagePaint.setColorFilter(null);
            blankPaint.setColor(Color.WHITE);
        }
        invalidate();
    }

    public boolean isZoomDisabled() {
        return zoomDisabled;
    }

    /** With zoom disabled, pinching does not zoom. */
    public void setZoomDisabled(boolean zoomDisabled) {
        this.zoomDisabled = zoomDisabled;
    }

    public boolean isHorizontalSwipeDisabled() {
        return horizontalSwipeDisabled;
    }

    /** With horizontal swipe disabled, dragging moves the document only vertically. */
    public void setHorizontalSwipeDisabled(boolean horizontalSwipeDisabled) {
        this.horizontalSwipeDisabled = horizontalSwipeDisabled;
    }

    public boolean isCropMargins() {
        return cropMargins;
    }

    /**
     * Shows pages without their white margins (or whole again), for this document and the next
     * ones. The margins are found on the render thread; then the pages are laid out again and
     * the current page stays in view.
     */
    public void setCropMargins(boolean cropMargins) {
        this.cropMargins = cropMargins;
        updateCrops();
    }

    /** Finds or drops the page margins when the document's layout does not match cropMargins. */
    private void updateCrops() {
        final PdfFile file = pdfFile;
        final boolean crop = cropMargins;
        if (file == null || file.isCropped() == crop) {
            return;
        }
        final int cropGeneration = generation;
        WORKER.execute(() -> {
            if (file.isDisposed()) {
                return;
            }
            RectF[] crops;
            try {
                crops = crop ? file.findContentCrops() : null;
            } catch (RuntimeException e) {
                Log.e(TAG, "setCropMargins: cannot find the page margins", e);
                return;
            }
            mainHandler.post(() -> {
                if (cropGeneration != generation || pdfFile != file || cropMargins != crop) {
                    return;
                }
                int page = currentPage;
                file.setPageCrops(crops);
                for (int i = 0; i < pageBitmaps.size(); i++) {
                    stalePages.add(pageBitmaps.keyAt(i));
                }
                jumpTo(page, false);
            });
        });
    }

    /** True when the whole document fits in the view along the scroll axis. */
    public boolean documentFitsView() {
        if (pdfFile == null) {
            return true;
        }
        float length = pdfFile.getDocLen(1f);
        return swipeVertical ? length < getHeight() : length < getWidth();
    }

    // ---------------------------------------------------------------- moving

    /** Shows the page at the top (or left) of the view. */
    public void jumpTo(int page, boolean withAnimation) {
        if (pdfFile == null) {
            return;
        }
        int target = Math.max(0, Math.min(page, pdfFile.getPagesCount() - 1));
        float offset = -pdfFile.getPageOffset(target, zoom);
        if (swipeVertical) {
            moveTo(currentXOffset, offset, false);
        } else {
            moveTo(offset, currentYOffset, false);
        }
        showPage(target);
    }

    /** The page that direction (1 next, -1 previous) leads to from page, kept within the document. */
    public int getPageInDirection(int page, int direction) {
        if (pdfFile == null || pdfFile.getPagesCount() == 0) {
            return 0;
        }
        return Math.max(0, Math.min(page + Integer.signum(direction), pdfFile.getPagesCount() - 1));
    }

    public void moveTo(float offsetX, float offsetY) {
        moveTo(offsetX, offsetY, true);
    }

    public void moveRelativeTo(float dx, float dy) {
        moveTo(currentXOffset + dx, currentYOffset + dy, true);
    }

    /** Moves the document so that its top-left corner is at offsetX, offsetY, kept within bounds. */
    private void moveTo(float offsetX, float offsetY, boolean updatePage) {
        if (pdfFile == null) {
            return;
        }
        float crossLength = (swipeVertical ? pdfFile.getMaxPageWidth() : pdfFile.getMaxPageHeight()) * zoom;
        float mainLength = pdfFile.getDocLen(zoom);
        float crossView = swipeVertical ? getWidth() : getHeight();
        float mainView = swipeVertical ? getHeight() : getWidth();
        float cross = swipeVertical ? offsetX : offsetY;
        float main = swipeVertical ? offsetY : offsetX;
        cross = crossLength < crossView ? (crossView - crossLength) / 2f : Math.max(crossView - crossLength, Math.min(0, cross));
        main = mainLength < mainView ? (mainView - mainLength) / 2f : Math.max(mainView - mainLength, Math.min(0, main));
        float oldMain = swipeVertical ? currentYOffset : currentXOffset;
        if (main != oldMain) {
            scrollDirection = main < oldMain ? 1 : -1;
        }
        currentXOffset = swipeVertical ? cross : main;
        currentYOffset = swipeVertical ? main : cross;
        if (scrollHandle != null && scrollHandleInit && !documentFitsView()) {
            scrollHandle.setScroll(getPositionOffset());
        }
        if (updatePage) {
            float center = -main + mainView / 2f;
            int page = pdfFile.getPageNearOffset(center, zoom);
            if (page != currentPage) {
                showPage(page);
            }
        }
        invalidate();
    }

    private void showPage(int page) {
        if (pdfFile == null) {
            return;
        }
        currentPage = page;
        if (scrollHandle != null && scrollHandleInit && !documentFitsView()) {
            scrollHandle.setPageNum(page + 1);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pdfFile.getPagesCount());
        }
    }

    /** 0 at the start of the document, 1 at its end. */
    public float getPositionOffset() {
        if (pdfFile == null) {
            return 0;
        }
        float range = pdfFile.getDocLen(zoom) - (swipeVertical ? getHeight() : getWidth());
        if (range <= 0) {
            return 0;
        }
        float main = swipeVertical ? currentYOffset : currentXOffset;
        return Math.max(0, Math.min(1, -main / range));
    }

    /** Scrolls to a position between 0 (start) and 1 (end); moveHandle also moves the scroll handle. */
    public void setPositionOffset(float progress, boolean moveHandle) {
        if (pdfFile == null) {
            return;
        }
        float range = Math.max(0, pdfFile.getDocLen(zoom) - (swipeVertical ? getHeight() : getWidth()));
        float main = -Math.max(0, Math.min(1, progress)) * range;
        ScrollHandle handle = scrollHandle;
        if (!moveHandle) {
            scrollHandle = null;
        }
        if (swipeVertical) {
            moveTo(currentXOffset, main, true);
        } else {
            moveTo(main, currentYOffset, true);
        }
        scrollHandle = handle;
    }

    /** Zooms to zoom (kept between the minimum and maximum) keeping the pivot (view coordinates) in place. */
    public void zoomCenteredTo(float zoom, PointF pivot) {
        float target = Math.max(DEFAULT_MIN_SCALE, Math.min(maxZoom, zoom));
        float factor = target / this.zoom;
        this.zoom = target;
        float x = currentXOffset * factor + (pivot.x - pivot.x * factor);
        float y = currentYOffset * factor + (pivot.y - pivot.y * factor);
        moveTo(x, y, true);
    }

    /** Renders the visible pages again where their bitmaps are missing or out of date. */
    public void loadPages() {
        failedPages.clear();
        invalidate();
    }

    /** Draws the page again from the document, after a change to it. */
    public void redrawPage(int page) {
        stalePages.add(page);
        failedPages.remove(page);
        invalidate();
    }

    // ---------------------------------------------------------------- links and annotations

    /** The link under a point of the view, or null. */
    public LinkTapEvent findLinkAt(float x, float y) {
        if (pdfFile == null) {
            return null;
        }
        float documentX = x - currentXOffset;
        float documentY = y - currentYOffset;
        int page = pdfFile.getPageAtOffset(swipeVertical ? documentY : documentX, swipeVertical ? documentX : documentY, zoom);
        if (page < 0) {
            return null;
        }
        for (PdfDocument.Link link : pdfFile.getPageLinks(page)) {
            RectF bounds = link.getBounds();
            RectF mapped = pdfFile.mapRectToView(page, zoom, bounds.left, bounds.bottom, bounds.right, bounds.top, true);
            mapped.offset(currentXOffset, currentYOffset);
            if (mapped.contains(x, y)) {
                return new LinkTapEvent(x, y, documentX, documentY, mapped, link);
            }
        }
        return null;
    }

    /** Adds highlights (see PdfFile.addHighlight) and draws the page again. */
    public boolean addHighlight(int page, int color, String contents, String group, String date, List<RectF> rects) {
        if (pdfFile == null) {
            return false;
        }
        boolean added = pdfFile.addHighlight(page, color, contents, group, date, rects);
        if (added) {
            redrawPage(page);
        }
        return added;
    }

    /** Adds an ink drawing (see PdfFile.addInk) and draws the page again. */
    public boolean addInk(int page, RectF pageRect, float[][] strokes, int color, float width) {
        if (pdfFile == null) {
            return false;
        }
        boolean added = pdfFile.addInk(page, pageRect, strokes, color, width);
        if (added) {
            redrawPage(page);
        }
        return added;
    }

    /**
     * The union of the bounds of every highlight of the group, starting from bounds (all in page
     * coordinates); null when there is nothing to unite.
     */
    public static RectF groupBounds(List<PdfDocument.HighlightAnnotation> highlights, String groupKey, RectF bounds) {
        RectF union = bounds == null ? null : new RectF(bounds);
        if (union != null) {
            union.sort();
        }
        for (PdfDocument.HighlightAnnotation highlight : highlights) {
            RectF member = highlight.getBounds();
            if (member == null || !highlight.getGroupKey().equals(groupKey)) {
                continue;
            }
            RectF sorted = new RectF(member);
            sorted.sort();
            if (union == null) {
                union = sorted;
            } else {
                union.union(sorted);
            }
        }
        return union;
    }

    /** Writes the document with its changes, unencrypted, to file; false without a document. */
    public boolean saveTo(File file) throws IOException {
        PdfFile current = pdfFile;
        if (current == null || current.isDisposed()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            pdfiumCore.saveAsCopy(current.pdfDocument, out, true);
        }
        return true;
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PdfFile file = pdfFile;
        if (file == null || isInEditMode()) {
            return;
        }
        int first = -1;
        int last = -1;
        for (int page = 0; page < file.getPagesCount(); page++) {
            RectF bounds = pageBounds(file, page);
            if (!RectF.intersects(bounds, new RectF(0, 0, getWidth(), getHeight()))) {
                if (first >= 0) {
                    break;
                }
                continue;
            }
            if (first < 0) {
                first = page;
            }
            last = page;
            Bitmap bitmap = pageBitmaps.get(page);
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, bounds, pagePaint);
            } else {
                canvas.drawRect(bounds, blankPaint);
            }
            requestRender(file, page, bounds);
        }
        releaseBitmapsOutside(first - 2, last + 2);
        if (onDrawAllListener != null) {
            SizeF size = file.getScaledPageSize(currentPage, zoom);
            int saved = canvas.save();
            canvas.translate(currentXOffset, currentYOffset);
            onDrawAllListener.onLayerDrawn(canvas, size.getWidth(), size.getHeight(), currentPage);
            canvas.restoreToCount(saved);
        }
    }

    /** Where the page is in the view. */
    private RectF pageBounds(PdfFile file, int page) {
        SizeF size = file.getScaledPageSize(page, zoom);
        float main = file.getPageOffset(page, zoom);
        float cross = file.getSecondaryPageOffset(page, zoom);
        float left = (swipeVertical ? cross : main) + currentXOffset;
        float top = (swipeVertical ? main : cross) + currentYOffset;
        return new RectF(left, top, left + size.getWidth(), top + size.getHeight());
    }

    private void requestRender(PdfFile file, int page, RectF bounds) {
        if (failedPages.contains(page)) {
            return;
        }
        int width = Math.max(1, Math.round(bounds.width()));
        int height = Math.max(1, Math.round(bounds.height()));
        if ((long) width * height > MAX_PAGE_PIXELS) {
            double scale = Math.sqrt((double) MAX_PAGE_PIXELS / ((long) width * height));
            width = Math.max(1, (int) (width * scale));
            height = Math.max(1, (int) (height * scale));
        }
        Bitmap current = pageBitmaps.get(page);
        boolean upToDate = current != null && current.getWidth() == width && !stalePages.contains(page);
        Integer pending = pendingWidths.get(page);
        if (upToDate || (pending != null && pending == width)) {
            return;
        }
        pendingWidths.put(page, width);
        stalePages.remove(page);
        final int renderGeneration = generation;
        final int bitmapWidth = width;
        final int bitmapHeight = height;
        WORKER.execute(() -> {
            // A newer request for the page (another zoom) or a new document makes this one moot.
            if (renderGeneration != generation || file.isDisposed()) {
                return;
            }
            Bitmap bitmap;
            try {
                file.openPage(page);
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                file.renderPage(bitmap, page);
            } catch (Throwable t) {
                Throwable error = t instanceof PageRenderingException ? t : new PageRenderingException(page, t);
                mainHandler.post(() -> onRenderFailed(renderGeneration, page, bitmapWidth, (PageRenderingException) error));
                return;
            }
            mainHandler.post(() -> onRendered(renderGeneration, page, bitmap));
        });
    }

    private void onRendered(int renderGeneration, int page, Bitmap bitmap) {
        Integer pending = pendingWidths.get(page);
        if (renderGeneration != generation || pending == null || pending != bitmap.getWidth()) {
            bitmap.recycle();
            return;
        }
        pendingWidths.remove(page);
        Bitmap old = pageBitmaps.get(page);
        pageBitmaps.put(page, bitmap);
        if (old != null) {
            old.recycle();
        }
        invalidate();
        if (!renderedOnce && pdfFile != null) {
            renderedOnce = true;
            if (onRenderListener != null) {
                onRenderListener.onInitiallyRendered(pdfFile.getPagesCount());
            }
        }
    }

    private void onRenderFailed(int renderGeneration, int page, int width, PageRenderingException error) {
        if (renderGeneration != generation) {
            return;
        }
        Integer pending = pendingWidths.get(page);
        if (pending != null && pending == width) {
            pendingWidths.remove(page);
        }
        failedPages.add(page);
        if (onPageErrorListener != null) {
            onPageErrorListener.onPageError(page, error.getCause());
        } else {
            Log.e(TAG, "Cannot open page " + page, error.getCause());
        }
    }

    private void releaseBitmapsOutside(int from, int to) {
        for (int i = pageBitmaps.size() - 1; i >= 0; i--) {
            int page = pageBitmaps.keyAt(i);
            if (page < from || page > to) {
                pageBitmaps.valueAt(i).recycle();
                pageBitmaps.removeAt(i);
            }
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pdfFile == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollHandle != null && scrollHandleInit && !documentFitsView()) {
            scrollHandle.hideDelayed();
        }
        return handled || super.onTouchEvent(event);
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scaleDetector.isInProgress()) {
                return false;
            }
            moveRelativeTo(horizontalSwipeDisabled ? 0 : -distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The tap listener comes first; a tap it does not consume may open a link.
            if (onTapListener != null && onTapListener.onTap(e)) {
                return true;
            }
            LinkTapEvent link = findLinkAt(e.getX(), e.getY());
            if (link != null && linkHandler != null) {
                linkHandler.handleLinkEvent(link);
                return true;
            }
            if (scrollHandle != null && scrollHandleInit && !documentFitsView()) {
                if (scrollHandle.shown()) {
                    scrollHandle.hide();
                } else {
                    scrollHandle.show();
                }
            }
            return performClick();
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (onLongPressListener != null) {
                onLongPressListener.onLongPress(e);
            }
        }
    }

    private final class ScaleGestures extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (zoomDisabled) {
                return false;
            }
            zoomCenteredTo(zoom * detector.getScaleFactor(), new PointF(detector.getFocusX(), detector.getFocusY()));
            return true;
        }
    }

    // ---------------------------------------------------------------- configuration

    /** Settings for one load; made by fromFile, fromUri, fromBytes, fromStream or fromSource. */
    public class Configurator {
        private final DocumentSource documentSource;
        private int defaultPage;
        private String password;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageErrorListener onPageErrorListener;
        private OnRenderListener onRenderListener;
        private OnTapListener onTapListener;
        private OnLongPressListener onLongPressListener;
        private OnDrawListener onDrawAllListener;
        private LinkHandler linkHandler;
        private ScrollHandle scrollHandle;
        private boolean nightMode;
        private boolean swipeHorizontal;
        private boolean rightToLeft;
        private int spacingDp;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;

        private Configurator(DocumentSource documentSource) {
            this.documentSource = documentSource;
        }

        /** The page (0-based) shown first. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageErrorListener = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            this.onRenderListener = listener;
            return this;
        }

        public Configurator onTap(OnTapListener listener) {
            this.onTapListener = listener;
            return this;
        }

        public Configurator onLongPress(OnLongPressListener listener) {
            this.onLongPressListener = listener;
            return this;
        }

        /** Draws over the pages once per frame (see OnDrawListener). */
        public Configurator onDrawAll(OnDrawListener listener) {
            this.onDrawAllListener = listener;
            return this;
        }

        public Configurator linkHandler(LinkHandler linkHandler) {
            this.linkHandler = linkHandler;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        /** Pages side by side, scrolling horizontally, instead of one below the other. */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** With horizontal scrolling, the first page is at the right. */
        public Configurator rightToLeft(boolean rightToLeft) {
            this.rightToLeft = rightToLeft;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacingDp) {
            this.spacingDp = spacingDp;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        public DocumentSource getDocumentSource() {
            return documentSource;
        }

        public String getPassword() {
            return password;
        }

        /** Replaces the view's document with this one; the listeners hear the result. */
        public void load() {
            apply();
            PDFView.this.load(documentSource, password);
        }

        /**
         * Empties the view and gives it this configuration's settings and listeners, without
         * opening the document: for a caller that opens it itself (with getDocumentSource and
         * getPassword) and then hands it to loadComplete, or the error to loadError.
         */
        public void apply() {
            PDFView view = PDFView.this;
            view.recycle();
            view.onLoadCompleteListener = onLoadCompleteListener;
            view.onErrorListener = onErrorListener;
            view.onPageChangeListener = onPageChangeListener;
            view.onPageErrorListener = onPageErrorListener;
            view.onRenderListener = onRenderListener;
            view.onTapListener = onTapListener;
            view.onLongPressListener = onLongPressListener;
            view.onDrawAllListener = onDrawAllListener;
            view.linkHandler = linkHandler;
            view.scrollHandle = scrollHandle;
            view.defaultPage = defaultPage;
            view.swipeVertical = !swipeHorizontal;
            view.rightToLeft = rightToLeft && swipeHorizontal;
            view.spacingPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, getResources().getDisplayMetrics()));
            view.pageFitPolicy = pageFitPolicy;
            view.setNightMode(nightMode);
        }
    }
}
