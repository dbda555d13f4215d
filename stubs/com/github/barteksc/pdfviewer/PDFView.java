/*
 * Stand-in for the PDF view of the app maker's AndroidPdfViewer fork (not served). A plain view
 * that shows a document opened through the pdfium stand-in, which hands the PDF work on to Apache
 * PDFBox, its pages one after another, scaled to its width (two to a row in two columns; one at a
 * time, settling on whole pages, in single page). It keeps the current page,
 * zoom and scroll position, jumps to pages, scrolls by dragging, zooms by pinching, and calls the
 * app's load, error, page-change, tap, long-press, link, render and draw listeners.
 *
 * Offsets follow AndroidPdfViewer: getCurrentXOffset/getCurrentYOffset are where the document's
 * top-left corner is in the view, so they are 0 at the start and become negative as the view
 * scrolls towards the end; a view coordinate is a document coordinate plus these offsets.
 *
 * Pages are drawn as the fork drew them: each load starts a render loop (RenderThread, run by the
 * app's CallbackRunnable 16 on a thread of its own, the body that R8 merged into that class),
 * which takes the render tasks the view hands to its RenderQueue and posts the pieces back
 * (ViewCallback 9 and 10). Previews of the pages drawn (PreviewLoader) stand in for pages that
 * have no bitmap. The app's own loader (PdfLoadTask, the fork's decoding task), the only way a
 * document is loaded, starts these itself, setting the fork's public fields below, and then hands
 * the document to loadComplete.
 */
package com.github.barteksc.pdfviewer;

import android.app.ActivityManager;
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

import com.github.barteksc.pdfviewer.exception.ProcessingException;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnLongPressListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.listener.ViewState;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.github.barteksc.pdfviewer.model.PagePiece;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.source.FileSource;
import com.github.barteksc.pdfviewer.source.UriSource;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicIntegerArray;

import unnamed.TextSelectionManager;

public class PDFView extends RelativeLayout {
    private static final String TAG = PDFView.class.getSimpleName();

    public static final float DEFAULT_MAX_SCALE = 3.0f;
    public static final float DEFAULT_MIN_SCALE = 1.0f;

    /** A page bitmap has at most this many pixels; bigger zooms show it scaled up. */
    private static final int MAX_PAGE_PIXELS = 4096 * 4096 / 2;

    /** The fork's name for the view's PdfiumCore (getPdfiumCore()): set once, so never null. */
    public final PdfiumCore i;
    /** Load states (F0). */
    public static final int STATE_DEFAULT = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_ERROR = 4;

    /** One thread for every view: closing documents and finding page margins, in order. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "PDF loader");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // The fork's fields, by the names the app's first-commit code reads and (PdfLoadTask) sets.
    /** The document shown, or null. */
    public volatile FormDocument k;
    /** True while the view shows no document (before a load and once recycled). */
    public boolean q = true;
    /** The load state: STATE_DEFAULT, STATE_LOADED, STATE_SHOWN (a page was drawn) or STATE_ERROR. */
    public int F0 = STATE_DEFAULT;
    /** Raised by every load and recycle, so that late results of an earlier one are dropped. */
    public volatile int r;
    /** Per page of the document shown: the bitmap width of the render asked for last (0: none pending). */
    public AtomicIntegerArray v;
    /** The render loop of the document shown. */
    public RenderThread t;
    /** The width of the page previews in pixels. */
    public int B;
    /** The preview encoding and decoding threads of the document shown. */
    public ExecutorService E;
    public ExecutorService F;
    /** The page previews of the document shown. */
    public volatile PreviewLoader y;
    /** Lets go of bitmaps and previews when memory runs short; registered once, while attached. */
    public MemoryCallbacks G;
    /** The scroll handle, and whether it is laid out in this view. */
    public ScrollHandle m0;
    public boolean n0;
    /** Handles the touches while a document is shown. */
    public final DragPinchManager g;
    /** The app's callbacks of the load under way. */
    public final ViewState I = new ViewState();

    private OnLoadCompleteListener onLoadCompleteListener;
    private OnErrorListener onErrorListener;
    private OnPageChangeListener onPageChangeListener;
    private OnPageErrorListener onPageErrorListener;
    private OnRenderListener onRenderListener;
    private OnTapListener onTapListener;
    private OnLongPressListener onLongPressListener;
    private OnDrawListener onDrawAllListener;
    private LinkHandler linkHandler;

    private int defaultPage;
    /** The page shown (getCurrentPage()). */
    public int l;
    /** Where the document's top-left corner is in the view (getCurrentXOffset(), getCurrentYOffset()). */
    public float n;
    public float o;
    /** The zoom (getZoom()). */
    public float p = 1f;
    private float maxZoom = DEFAULT_MAX_SCALE;
    /** The direction of the last move: 1 towards the end of the document, -1 towards its start, 0 before any move. */
    public int D;
    /** Pages scroll vertically (isSwipeVertical()). */
    public boolean c0 = true;
    private boolean rightToLeft;
    private int spacingPx;
    private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
    /** Pages to a row with vertical scrolling (two columns: 2). */
    private int columns = 1;
    /** Single page: one page shows at a time, and a drag or fling settles on a whole page. */
    private boolean pageSnap;
    /** The page shown when the last touch went down (a fling turns from it). */
    private int touchPage;
    /** Dragging moves the document only vertically (setHorizontalSwipeDisabled). */
    public boolean f0;
    /** Pinching does not zoom (setZoomDisabled). */
    public boolean g0;
    /**
     * The highlight the app outlines (the fork's field; the view keeps it for the app, which draws
     * it in its onDrawAll listener), or null.
     */
    public Object R;
    /** The text selection of this view (the fork's own class, which the app creates for it), or null. */
    public TextSelectionManager h;
    private boolean cropMargins;

    /** The last rendered bitmap of each page near the visible ones. */
    private final SparseArray<Bitmap> pageBitmaps = new SparseArray<>();
    /** Pages whose bitmap no longer shows the page (changed) or whose render failed. */
    private final Set<Integer> stalePages = new HashSet<>();
    private final Set<Integer> failedPages = new HashSet<>();
    /** The pages drawn last, -1 when none. */
    private int firstVisible = -1;
    private int lastVisible = -1;

    private final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint blankPaint = new Paint();

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        i = new PdfiumCore(context);
        setWillNotDraw(false);
        blankPaint.setColor(Color.WHITE);
        g = new DragPinchManager(context, new Gestures(), new ScaleGestures());
    }

    // ---------------------------------------------------------------- loading

    public Configurator fromFile(File file) {
        return new Configurator(new FileSource(file));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(new UriSource(uri));
    }

    public Configurator fromSource(DocumentSource source) {
        return new Configurator(source);
    }

    /**
     * Shows a document that its loader (the app's PdfLoadTask) opened, after it started its
     * rendering, set k and F0 and laid out the scroll handle: lays the document out for the view's
     * size, tells the listener and goes to the default page.
     */
    public void loadComplete(FormDocument file) {
        q = false;
        file.setLayout(columns, pageSnap);
        if (getWidth() > 0 && getHeight() > 0) {
            file.recalculatePageSizes(new Size(getWidth(), getHeight()));
        }
        if (onLoadCompleteListener != null) {
            onLoadCompleteListener.loadComplete(file.getPagesCount());
        }
        jumpTo(defaultPage, false);
        updateCrops();
    }

    /** Stops the render loop and the preview threads of the document shown, and drops its previews. */
    private void stopRendering() {
        RenderThread loop = t;
        t = null;
        if (loop != null) {
            loop.stop();
        }
        if (E != null) {
            E.shutdownNow();
            E = null;
        }
        if (F != null) {
            F.shutdownNow();
            F = null;
        }
        PreviewLoader loader = y;
        y = null;
        if (loader != null) {
            loader.trim(true);
        }
        v = null;
    }

    /** True on a device with little memory (ActivityManager.isLowRamDevice): previews are smaller there. */
    public boolean G() {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    /** A document could not be opened: the view is emptied and the error listener told. */
    public void loadError(Throwable error) {
        OnErrorListener listener = onErrorListener;
        recycle();
        F0 = STATE_ERROR;
        invalidate();
        if (listener != null) {
            listener.onError(error);
        } else {
            Log.e(TAG, "load pdf error", error);
        }
    }

    /** Closes the document and forgets it, the listeners and the position. */
    public void recycle() {
        r++;
        stopRendering();
        if (m0 != null && n0) {
            m0.destroyLayout();
        }
        m0 = null;
        n0 = false;
        g.enabled = false;
        if (k != null) {
            final PdfFile file = k;
            // Closed on the loader thread; a page being drawn meanwhile is finished first (both hold PdfiumCore.LOCK).
            WORKER.execute(file::dispose);
            k = null;
        }
        dropPageBitmaps();
        I.clear();
        onLoadCompleteListener = null;
        onErrorListener = null;
        onPageChangeListener = null;
        onPageErrorListener = null;
        onRenderListener = null;
        onTapListener = null;
        onLongPressListener = null;
        onDrawAllListener = null;
        linkHandler = null;
        l = 0;
        n = 0;
        o = 0;
        p = 1f;
        D = 0;
        F0 = STATE_DEFAULT;
        q = true;
    }

    private void dropPageBitmaps() {
        for (int i = 0; i < pageBitmaps.size(); i++) {
            pageBitmaps.valueAt(i).recycle();
        }
        pageBitmaps.clear();
        stalePages.clear();
        failedPages.clear();
    }

    public boolean isRecycled() {
        return q;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        if (G != null) {
            getContext().unregisterComponentCallbacks(G);
            G = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (k == null || w <= 0 || h <= 0) {
            return;
        }
        float position = getPositionOffset();
        k.recalculatePageSizes(new Size(w, h));
        setPositionOffset(position, false);
        invalidate();
    }

    // ---------------------------------------------------------------- state

    public PdfFile getPdfFile() {
        return k;
    }

    public PdfiumCore getPdfiumCore() {
        return i;
    }

    public int getPageCount() {
        return k == null ? 0 : k.getPagesCount();
    }

    public int getCurrentPage() {
        return l;
    }

    public float getCurrentXOffset() {
        return n;
    }

    public float getCurrentYOffset() {
        return o;
    }

    public float getZoom() {
        return p;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public boolean isSwipeVertical() {
        return c0;
    }

    /** Pages run from right to left (horizontal scrolling only). */
    public boolean isRightToLeft() {
        return rightToLeft;
    }

    /** The fork's name for isRightToLeft(). */
    public boolean F() {
        return isRightToLeft();
    }

    public int getSpacingPx() {
        return spacingPx;
    }

    public FitPolicy getPageFitPolicy() {
        return pageFitPolicy;
    }

    public ScrollHandle getScrollHandle() {
        return m0;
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

    /** With zoom disabled, pinching does not zoom. */
    public void setZoomDisabled(boolean zoomDisabled) {
        this.g0 = zoomDisabled;
    }

    /** With horizontal swipe disabled, dragging moves the document only vertically. */
    public void setHorizontalSwipeDisabled(boolean horizontalSwipeDisabled) {
        this.f0 = horizontalSwipeDisabled;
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
        final PdfFile file = k;
        final boolean crop = cropMargins;
        if (file == null || file.isCropped() == crop) {
            return;
        }
        final int cropGeneration = r;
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
                if (cropGeneration != r || k != file || cropMargins != crop) {
                    return;
                }
                int page = l;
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
        if (k == null) {
            return true;
        }
        float length = k.getDocLen(1f);
        return c0 ? length < getHeight() : length < getWidth();
    }

    // ---------------------------------------------------------------- moving

    /** Shows the page at the top (or left) of the view. */
    public void jumpTo(int page, boolean withAnimation) {
        if (k == null) {
            return;
        }
        int target = Math.max(0, Math.min(page, k.getPagesCount() - 1));
        float offset = -k.getPageOffset(target, p);
        if (pageSnap) {
            // Single page: a page shorter than the view is centred in it.
            SizeF size = k.getScaledPageSize(target, p);
            offset += Math.max(0, c0 ? getHeight() - size.getHeight() : getWidth() - size.getWidth()) / 2f;
        }
        if (c0) {
            moveTo(n, offset, false);
        } else {
            moveTo(offset, o, false);
        }
        showPage(target);
    }

    /** The fork's name for jumpTo(page, withAnimation). */
    public void J(int page, boolean withAnimation) {
        jumpTo(page, withAnimation);
    }

    /** The page that direction (1 next, -1 previous) leads to from page, kept within the document. */
    public int getPageInDirection(int page, int direction) {
        if (k == null || k.getPagesCount() == 0) {
            return 0;
        }
        return Math.max(0, Math.min(page + Integer.signum(direction), k.getPagesCount() - 1));
    }

    public void moveTo(float offsetX, float offsetY) {
        moveTo(offsetX, offsetY, true);
    }

    public void moveRelativeTo(float dx, float dy) {
        moveTo(n + dx, o + dy, true);
    }

    /** Moves the document so that its top-left corner is at offsetX, offsetY, kept within bounds. */
    private void moveTo(float offsetX, float offsetY, boolean updatePage) {
        if (k == null) {
            return;
        }
        float crossLength = c0 ? k.getDocWidth(p) : k.getMaxPageHeight() * p;
        float mainLength = k.getDocLen(p);
        float crossView = c0 ? getWidth() : getHeight();
        float mainView = c0 ? getHeight() : getWidth();
        float cross = c0 ? offsetX : offsetY;
        float main = c0 ? offsetY : offsetX;
        cross = crossLength < crossView ? (crossView - crossLength) / 2f : Math.max(crossView - crossLength, Math.min(0, cross));
        main = mainLength < mainView ? (mainView - mainLength) / 2f : Math.max(mainView - mainLength, Math.min(0, main));
        float oldMain = c0 ? o : n;
        if (main != oldMain) {
            D = main < oldMain ? 1 : -1;
        }
        n = c0 ? cross : main;
        o = c0 ? main : cross;
        if (m0 != null && n0 && !documentFitsView()) {
            m0.setScroll(getPositionOffset());
        }
        if (updatePage) {
            float center = -main + mainView / 2f;
            int page = k.getPageNearOffset(center, p);
            if (page != l) {
                showPage(page);
            }
        }
        invalidate();
    }

    private void showPage(int page) {
        if (k == null) {
            return;
        }
        l = page;
        if (m0 != null && n0 && !documentFitsView()) {
            m0.setPageNum(page + 1);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, k.getPagesCount());
        }
    }

    /** 0 at the start of the document (its first page), 1 at its end; right to left the start is the right end. */
    public float getPositionOffset() {
        if (k == null) {
            return 0;
        }
        float range = k.getDocLen(p) - (c0 ? getHeight() : getWidth());
        if (range <= 0) {
            return 0;
        }
        float main = c0 ? o : n;
        float fromLeft = Math.max(0, Math.min(1, -main / range));
        return rightToLeft ? 1 - fromLeft : fromLeft;
    }

    /** Scrolls to a position between 0 (start) and 1 (end); moveHandle also moves the scroll handle. */
    public void setPositionOffset(float progress, boolean moveHandle) {
        if (k == null) {
            return;
        }
        float range = Math.max(0, k.getDocLen(p) - (c0 ? getHeight() : getWidth()));
        float position = Math.max(0, Math.min(1, progress));
        float main = -(rightToLeft ? 1 - position : position) * range;
        ScrollHandle handle = m0;
        if (!moveHandle) {
            m0 = null;
        }
        if (c0) {
            moveTo(n, main, true);
        } else {
            moveTo(main, o, true);
        }
        m0 = handle;
    }

    /** Zooms to zoom (kept between the minimum and maximum) keeping the pivot (view coordinates) in place. */
    public void zoomCenteredTo(float zoom, PointF pivot) {
        float target = Math.max(DEFAULT_MIN_SCALE, Math.min(maxZoom, zoom));
        float factor = target / this.p;
        this.p = target;
        float x = n * factor + (pivot.x - pivot.x * factor);
        float y = o * factor + (pivot.y - pivot.y * factor);
        moveTo(x, y, true);
    }

    /** Renders the visible pages again where their bitmaps are missing or out of date. */
    public void loadPages() {
        failedPages.clear();
        invalidate();
    }

    /** loadPages, by the fork's name for it. */
    public void L() {
        loadPages();
    }

    /** The fork's names for redrawPage(page): after a highlight (P) or a form field (Q) of the page changed. */
    public void P(int page) {
        redrawPage(page);
    }

    public void Q(int page) {
        redrawPage(page);
    }

    /** Draws the page again from the document, after a change to it (its preview is dropped). */
    public void redrawPage(int page) {
        stalePages.add(page);
        failedPages.remove(page);
        PreviewLoader loader = y;
        if (loader != null) {
            loader.forget(page);
        }
        invalidate();
    }

    // ---------------------------------------------------------------- links and annotations

    /** The link under a point of the view, or null. */
    public LinkTapEvent findLinkAt(float x, float y) {
        if (k == null) {
            return null;
        }
        float documentX = x - n;
        float documentY = y - o;
        int page = k.getPageAtOffset(c0 ? documentY : documentX, c0 ? documentX : documentY, p);
        if (page < 0) {
            return null;
        }
        for (PdfDocument.Link link : k.getPageLinks(page)) {
            RectF bounds = link.getBounds();
            RectF mapped = k.mapRectToView(page, p, bounds.left, bounds.bottom, bounds.right, bounds.top, true);
            mapped.offset(n, o);
            if (mapped.contains(x, y)) {
                return new LinkTapEvent(link);
            }
        }
        return null;
    }

    /** The fork's name for findLinkAt(x, y). */
    public LinkTapEvent x(float x, float y) {
        return findLinkAt(x, y);
    }

    /** Adds highlights (see PdfFile.addHighlight) and draws the page again. */
    public boolean addHighlight(int page, int color, String contents, String group, String date, List<RectF> rects) {
        if (k == null) {
            return false;
        }
        boolean added = k.addHighlight(page, color, contents, group, date, rects);
        if (added) {
            redrawPage(page);
        }
        return added;
    }

    /** Adds an ink drawing (see PdfFile.addInk) and draws the page again. */
    public boolean addInk(int page, RectF pageRect, float[][] strokes, int color, float width) {
        if (k == null) {
            return false;
        }
        boolean added = k.addInk(page, pageRect, strokes, color, width);
        if (added) {
            redrawPage(page);
        }
        return added;
    }

    /** The fork's name for addInk(page, pageRect, strokes, color, width). */
    public boolean c0(int page, RectF pageRect, float[][] strokes, int color, float width) {
        return addInk(page, pageRect, strokes, color, width);
    }

    /** The fork's name for groupBounds(highlights, groupKey, bounds). */
    public static RectF d0(List<PdfDocument.HighlightAnnotation> highlights, String groupKey, RectF bounds) {
        return groupBounds(highlights, groupKey, bounds);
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
        PdfFile current = k;
        if (current == null || current.isDisposed()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            i.saveAsCopy(current.pdfDocument, out, true);
        }
        return true;
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PdfFile file = k;
        if (file == null || isInEditMode()) {
            return;
        }
        int first = -1;
        int last = -1;
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        for (int page = 0; page < file.getPagesCount(); page++) {
            RectF bounds = pageBounds(file, page);
            if (!RectF.intersects(bounds, view)) {
                if (first >= 0 && columns == 1) {
                    break;
                }
                continue;
            }
            if (first < 0) {
                first = page;
            }
            last = page;
            Bitmap bitmap = pageBitmaps.get(page);
            Bitmap preview;
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, bounds, pagePaint);
            } else if ((preview = previewOf(page)) != null) {
                canvas.drawBitmap(preview, null, bounds, pagePaint);
            } else {
                canvas.drawRect(bounds, blankPaint);
            }
            requestRender(file, page, bounds);
        }
        firstVisible = first;
        lastVisible = last;
        releaseBitmapsOutside(first - 2, last + 2);
        if (onDrawAllListener != null) {
            SizeF size = file.getScaledPageSize(l, p);
            int saved = canvas.save();
            canvas.translate(n, o);
            onDrawAllListener.onLayerDrawn(canvas, size.getWidth(), size.getHeight(), l);
            canvas.restoreToCount(saved);
        }
    }

    /** Where the page is in the view. */
    private RectF pageBounds(PdfFile file, int page) {
        SizeF size = file.getScaledPageSize(page, p);
        float main = file.getPageOffset(page, p);
        float cross = file.getSecondaryPageOffset(page, p);
        float left = (c0 ? cross : main) + n;
        float top = (c0 ? main : cross) + o;
        return new RectF(left, top, left + size.getWidth(), top + size.getHeight());
    }

    /**
     * Asks the render loop for the page's bitmap at the size of bounds (kept under
     * MAX_PAGE_PIXELS), unless the page has an up-to-date one or one of that size is on its way.
     * Older tasks for the page are cancelled.
     */
    private void requestRender(PdfFile file, int page, RectF bounds) {
        RenderThread loop = t;
        AtomicIntegerArray requested = v;
        if (failedPages.contains(page) || loop == null || !loop.running || requested == null || page >= requested.length()) {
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
        if (upToDate || requested.get(page) == width) {
            return;
        }
        loop.queue.cancel(page);
        requested.set(page, width);
        stalePages.remove(page);
        loop.queue.submit(new RenderTask(page, width, height, 0, 0, p, 0, true, RenderTask.FLAG_ANNOTATIONS, file,
                Math.abs(page - l), loop.generation, bounds.left - n, bounds.top - o));
    }

    /** A piece from the render loop (its host checked the generation): kept if it is the size asked for last. */
    void onPieceRendered(PagePiece part) {
        AtomicIntegerArray requested = v;
        Bitmap bitmap = part.bitmap;
        if (requested == null || part.page >= requested.length() || requested.get(part.page) != bitmap.getWidth()) {
            part.recycle();
            return;
        }
        requested.set(part.page, 0);
        Bitmap old = pageBitmaps.get(part.page);
        pageBitmaps.put(part.page, bitmap);
        if (old != null) {
            old.recycle();
        }
        invalidate();
        if (F0 == STATE_LOADED && k != null) {
            F0 = STATE_SHOWN;
            if (onRenderListener != null) {
                onRenderListener.onInitiallyRendered(k.getPagesCount());
            }
        }
    }

    /** A page the render loop could not draw: it is not asked for again until loadPages, and the listener is told. */
    void onPieceFailed(ProcessingException error) {
        int page = error.getPage();
        AtomicIntegerArray requested = v;
        if (requested != null && page >= 0 && page < requested.length()) {
            requested.set(page, 0);
        }
        failedPages.add(page);
        if (onPageErrorListener != null) {
            onPageErrorListener.onPageError(page, error.getCause());
        } else {
            Log.e(TAG, "Cannot open page " + page, error.getCause());
        }
    }

    /** Memory runs short: bitmaps of pages out of sight go, and the decoded previews (all previews with all). */
    void trimMemory(boolean all) {
        releaseBitmapsOutside(firstVisible, lastVisible);
        PreviewLoader loader = y;
        if (loader != null) {
            loader.trim(all);
        }
    }

    /** The page's preview when one is ready to draw, else null. */
    private Bitmap previewOf(int page) {
        PreviewLoader loader = y;
        return loader == null ? null : loader.get(page);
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
        if (k == null || !g.enabled) {
            return super.onTouchEvent(event);
        }
        boolean handled = g.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            performPageSnap();
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && m0 != null && n0 && !documentFitsView()) {
            m0.hideDelayed();
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * Single page: the page at the view's centre settles whole in view, unless it covers the view
     * along the scroll axis (zoomed in); nothing in the other modes.
     */
    public void performPageSnap() {
        if (!pageSnap || k == null) {
            return;
        }
        RectF bounds = pageBounds(k, l);
        if (c0 ? bounds.top > 0 || bounds.bottom < getHeight() : bounds.left > 0 || bounds.right < getWidth()) {
            jumpTo(l, true);
        }
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            touchPage = l;
            return true;
        }

        /** Single page, not zoomed in: a fling along the scroll axis turns one page from the page shown when it began. */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float along = c0 ? velocityY : f0 ? 0 : velocityX;
            if (!pageSnap || p > DEFAULT_MIN_SCALE || g.isScaling() || Math.abs(along) <= Math.abs(c0 ? velocityX : velocityY)) {
                return false;
            }
            jumpTo(getPageInDirection(touchPage, along < 0 != rightToLeft ? 1 : -1), true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (g.isScaling()) {
                return false;
            }
            moveRelativeTo(f0 ? 0 : -distanceX, -distanceY);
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
            if (m0 != null && n0 && !documentFitsView()) {
                if (m0.shown()) {
                    m0.hide();
                } else {
                    m0.show();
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
            if (g0) {
                return false;
            }
            zoomCenteredTo(p * detector.getScaleFactor(), new PointF(detector.getFocusX(), detector.getFocusY()));
            return true;
        }
    }

    // ---------------------------------------------------------------- configuration

    /** Settings for one load; made by fromFile, fromUri or fromSource. */
    public class Configurator {
        private final DocumentSource documentSource;
        private int defaultPage;
        private String password;
        // The fork's public fields (the app's first-commit code sets them directly); the builder
        // methods below set the same fields.
        public OnLoadCompleteListener onLoadListener;
        public OnErrorListener onErrorListener;
        public OnPageChangeListener onPageChangeListener;
        private OnPageErrorListener onPageErrorListener;
        private OnRenderListener onRenderListener;
        public OnTapListener onTapListener;
        private OnLongPressListener onLongPressListener;
        private OnDrawListener onDrawAllListener;
        public LinkHandler linkHandler;
        public ScrollHandle scrollHandle;
        public boolean nightMode;
        private boolean swipeHorizontal;
        private boolean rightToLeft;
        private int spacingDp;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        private int columns = 1;
        private boolean pageSnap;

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
            this.onLoadListener = listener;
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

        /** With vertical scrolling, this many pages side by side in each row (two columns: 2). */
        public Configurator columns(int columns) {
            this.columns = columns;
            return this;
        }

        /** Single page: one page at a time, each drag or fling settling on a whole page. */
        public Configurator pageSnap(boolean pageSnap) {
            this.pageSnap = pageSnap;
            return this;
        }

        public DocumentSource getDocumentSource() {
            return documentSource;
        }

        public String getPassword() {
            return password;
        }

        /**
         * Empties the view and gives it this configuration's settings and listeners, without
         * opening the document: for a caller that opens it itself (with getDocumentSource and
         * getPassword) and then hands it to loadComplete, or the error to loadError.
         */
        public void apply() {
            PDFView view = PDFView.this;
            view.recycle();
            view.onLoadCompleteListener = onLoadListener;
            view.onErrorListener = onErrorListener;
            view.onPageChangeListener = onPageChangeListener;
            view.onPageErrorListener = onPageErrorListener;
            view.onRenderListener = onRenderListener;
            view.onTapListener = onTapListener;
            view.onLongPressListener = onLongPressListener;
            view.onDrawAllListener = onDrawAllListener;
            view.linkHandler = linkHandler;
            view.m0 = scrollHandle;
            view.defaultPage = defaultPage;
            view.c0 = !swipeHorizontal;
            view.rightToLeft = rightToLeft && swipeHorizontal;
            view.spacingPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, getResources().getDisplayMetrics()));
            view.pageFitPolicy = pageFitPolicy;
            view.columns = columns;
            view.pageSnap = pageSnap;
            view.setNightMode(nightMode);
        }
    }
}
