/*
 * Turns a character range on one PDF page into merged line rectangles, and uses them to draw and
 * hit-test the two selection handles, extract the selected text and place the selection menu.
 * computeSelectionRects fills selectionRects, charCount and the two direction flags from
 * selection. The handle methods, getNearestHandle and updateHighlight all read that state, so it
 * must run after selection changes and before drawing or hit-testing. drawHandle and
 * getHandlePosition share one geometry, and only getHandlePosition adds the view's scroll offsets.
 * clearSelection resets the selection state and closes the page's text handle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Magnifier;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.ViewState;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Text-selection state for {@link PDFView}: selection rectangles, handle
 * drawing and hit-testing, the selected text, and the magnifier on API 28+.
 * Handle 2 is the start handle, handle 3 the end handle.
 */
public final class TextSelectionManager {

    /**
     * Counts letters, digits, underscore and non-spacing marks as word characters, so a base
     * letter followed by a combining accent stays one word.
     */
    public static boolean isWordChar(int codePoint) {
        return Character.isLetterOrDigit(codePoint)
                || codePoint == '_'
                || Character.getType(codePoint) == Character.NON_SPACING_MARK;
    }

    public final PDFView view;

    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Path highlightPath = new Path();
    public final Path handlePath = new Path();
    /**
     * Reused buffer that looseCharBox fills; indexes 1 and 3 are read as the glyph's vertical
     * extent.
     */
    public final float[] charBox = new float[4];
    /**
     * Rectangles in page coordinates with top above bottom, grouped line by line in the order
     * computeSelectionRects builds them. The first anchors the start handle and the last anchors
     * the end handle.
     */
    public final ArrayList selectionRects = new ArrayList();

    public SelectionRange selection;
    /**
     * -1 means no page; clearSelection closes the text page of any page at or above 0.
     */
    public int selectedPage = -1;
    public int selectionMode = 1;
    /**
     * Number of characters on the selected page as of the last computeSelectionRects. While it is
     * 0, the direction flags are ignored and handles are placed as left-to-right.
     */
    public int charCount;
    /**
     * Whether the first and last selected characters are right-to-left. These choose the edge each
     * handle anchors to and the side it extends toward.
     */
    public boolean startIsRtl;
    public boolean endIsRtl;

    public final float handleRadius;        // Hit-test radius (touch target)
    public final float minHandleRadius;     // Minimum visual half-size
    public final float maxHandleHeight;     // Cap on per-handle size (when rect too large)
    public final float handleOffset;
    public final float textPadding;

    /**
     * Set before the magnifier is built, so creation is attempted only once.
     */
    public boolean magnifierCreated;
    // Held as Object because android.widget.Magnifier only exists on API 28+.
    public Object magnifier;

    public float touchX;
    public float touchY;
    public boolean selecting;

    /**
     * Sizes are given in dp and converted with the screen density; at density 3, handleRadius is
     * 84 px and maxHandleHeight is 60 px. The highlight paint uses the handle's RGB with alpha
     * 0x66 instead of 0xFF.
     */
    public TextSelectionManager(PDFView view) {
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        handleRadius = 28f * density;
        minHandleRadius = 10f * density;
        maxHandleHeight = 20f * density;
        handleOffset = 8f * density;
        textPadding = 12f * density;
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(0x663F51B5);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(0xFF3F51B5);
    }

    public final void clearSelection() {
        // Captured before the reset, so the listener hears about the clear only when a selection
        // existed.
        boolean hasSelection = selection != null;
        if (view.k != null) {
            int page = selectedPage;
            // The text page is closed only while the document is still available and the page maps
            // to a document page.
            if (page >= 0 && view.k.pdfiumCore != null && view.k.pdfDocument != null) {
                int docPage = view.k.documentPage(page);
                if (docPage >= 0) {
                    // Closing and removal happen under one lock, so code that synchronizes on
                    // PdfiumCore.LOCK never sees only one of the two steps done.
                    synchronized (PdfiumCore.LOCK) {
                        view.k.pdfiumCore.closeTextPage(view.k.pdfDocument, docPage);
                        view.k.removeTextPage(docPage);
                    }
                }
            }
        }
        selectedPage = -1;
        selection = null;
        selectionMode = 1;
        selectionRects.clear();
        charCount = 0;
        startIsRtl = false;
        endIsRtl = false;
        dismissMagnifier();
        if (hasSelection) {
            ViewRef ref = (ViewRef) view.I.selectionListener;
            if (ref != null) {
                ((PdfViewHolder) ref.owner).annotationController.onSelectionCleared();
            }
        }
        // Requests a redraw so the cleared state is shown.
        view.invalidate();
    }

    public final void dismissMagnifier() {
        // The version check comes before the cast because Magnifier is absent below API 28.
        if (Build.VERSION.SDK_INT >= 28 && magnifier != null) {
            ((Magnifier) magnifier).dismiss();
        }
    }

    public final void drawHandle(Canvas canvas, int handle, float zoom) {
        RectF bounds = getHandleBounds(handle, zoom);
        if (bounds == null) {
            return;
        }
        // The half-size is half the text height, capped at maxHandleHeight and raised to at least
        // minHandleRadius. At density 2, a 30 px tall line gives min(15, 40) = 15, which is then
        // raised to 20.
        float handleVisualHalf = Math.min(
                bounds.height() * 0.5f, maxHandleHeight);
        handleVisualHalf = Math.max(minHandleRadius, handleVisualHalf);
        float anchorX = getHandleAnchorX(handle, bounds);
        float circleCenterX;
        float circleCenterY;
        float straightLeftX;
        float straightRightX;
        float straightBottomY;
        Path path = handlePath;
        // Rewinding reuses the shared path instead of allocating a new one on each draw.
        path.rewind();
        boolean rtl = false;
        if (selection != null && charCount > 0) {
            rtl = handle == 2
                    ? startIsRtl
                    : endIsRtl;
        }
        // The handle extends to the right of its anchor for an LTR end handle or an RTL start handle.
        boolean extendsRight = rtl != (handle == 3);
        if (extendsRight) {
            circleCenterX = anchorX + handleVisualHalf;
        } else {
            circleCenterX = anchorX - handleVisualHalf;
        }
        // The circle's top touches the line's bottom edge and its side touches the anchor. The
        // square added next fills the circle's corner at the anchor and bounds.bottom, so the
        // shape keeps a sharp point touching the text.
        circleCenterY = bounds.bottom + handleVisualHalf;
        path.addCircle(circleCenterX, circleCenterY,
                handleVisualHalf, Path.Direction.CW);
        straightBottomY = circleCenterY;
        if (extendsRight) {
            straightLeftX = anchorX;
            straightRightX = circleCenterX;
        } else {
            straightLeftX = circleCenterX;
            straightRightX = anchorX;
        }
        float straightTopY = bounds.bottom;
        path.addRect(straightLeftX, straightTopY,
                straightRightX, straightBottomY, Path.Direction.CW);
        // Coordinates here exclude the view's scroll offsets, which getHandlePosition adds for
        // touch tests.
        canvas.drawPath(path, handlePaint);
    }

    public final String getSelectedText() {
        // Returns an empty string rather than null whenever there is no document, selection or
        // text.
        if (view.k == null || selection == null) {
            return "";
        }
        SelectionRange range = selection;
        // Collapsed range: no text selected.
        if (range.anchor == range.focus) {
            return "";
        }
        int page = range.page;
        // count runs from start() to the larger of anchor and focus; for anchor 12 and focus 5
        // with start() returning 5, it is 7.
        int start = range.start();
        int count = Math.max(range.anchor, range.focus) - range.start();
        String text;
        int docPage;
        // Text is read only while the document is open and the page maps to a document page;
        // otherwise the result is empty.
        if (!view.k.disposed && view.k.pdfiumCore != null && view.k.pdfDocument != null
                && (docPage = view.k.documentPage(page)) >= 0) {
            text = view.k.pdfiumCore.textRange(view.k.pdfDocument, docPage, start, count);
        } else {
            text = "";
        }
        if (text == null || text.isEmpty()) {
            return "";
        }
        // Map presentation forms and apply NFKC, then strip U+FFFE markers
        // (with a line break that follows them) and zero-width spaces, and
        // turn CRLF and lone CR into LF.
        String resolved = Normalizer.normalize(
                PdfiumCore.mapPresentationFormMarks(text),
                Normalizer.Form.NFKC);
        // Replacement order matters. The marker-plus-break forms are removed before the bare
        // marker so the break goes with it. CRLF becomes LF before lone CR is handled, so a CRLF
        // yields one newline, not two.
        return resolved
                .replace("\uFFFE\r\n", "")
                .replace("\uFFFE\n", "")
                .replace("\uFFFE\r", "")
                .replace("\uFFFE", "")
                .replace("\u200B", "")
                .replace("\r\n", "\n")
                .replace('\r', '\n');
    }

    /**
     * For left-to-right text the start handle anchors at the first rectangle's left edge, and for
     * right-to-left text at its right edge. The end handle does the reverse on the last rectangle.
     */
    public final float getHandleAnchorX(int handle, RectF bounds) {
        boolean rtl = false;
        if (selection != null && charCount > 0) {
            rtl = handle == 2
                    ? startIsRtl
                    : endIsRtl;
        }
        if (handle == 2) {
            return rtl ? bounds.right : bounds.left;
        }
        return rtl ? bounds.left : bounds.right;
    }

    /**
     * Repeats drawHandle's geometry to return the circle centre, then adds the view's current
     * offsets so the point is comparable with touch coordinates. The two methods must change
     * together.
     */
    public final PointF getHandlePosition(int handle) {
        PDFView view = this.view;
        float zoom = view.getZoom();
        RectF bounds = getHandleBounds(handle, zoom);
        if (bounds == null) {
            return null;
        }
        float handleVisualHalf = Math.min(
                bounds.height() * 0.5f, maxHandleHeight);
        handleVisualHalf = Math.max(minHandleRadius, handleVisualHalf);
        float anchorX = getHandleAnchorX(handle, bounds);
        float x;
        float y;
        boolean rtl = false;
        if (selection != null && charCount > 0) {
            rtl = handle == 2
                    ? startIsRtl
                    : endIsRtl;
        }
        if (rtl != (handle == 3)) {
            x = anchorX + handleVisualHalf;
        } else {
            x = anchorX - handleVisualHalf;
        }
        y = bounds.bottom + handleVisualHalf;
        return new PointF(
                x + view.getCurrentXOffset(),
                y + view.getCurrentYOffset());
    }

    /**
     * Returns 2 when the start handle is hit, 3 when the end handle is hit,
     * and 1 when neither handle is within the touch radius.
     */
    public final int getNearestHandle(float x, float y) {
        // Squared distances are compared, which avoids square roots. When both handles are within
        // handleRadius, the end handle needs a strictly smaller distance, so a tie goes to the
        // start handle. Example at density 3 (radius 84): a touch 50 px from both gives 2; a touch
        // 90 px from the start and 50 px from the end gives 3.
        PointF start = getHandlePosition(2);
        float bestDist = Float.MAX_VALUE;
        int best = 2;
        float r2 = handleRadius * handleRadius;
        if (start != null) {
            float dx = x - start.x;
            float dy = y - start.y;
            float d2 = dx * dx + dy * dy;
            if (d2 <= r2) {
                bestDist = d2;
            } else {
                best = 1;
            }
        } else {
            best = 1;
        }
        PointF end = getHandlePosition(3);
        if (end != null) {
            float dx = x - end.x;
            float dy = y - end.y;
            float d2 = dx * dx + dy * dy;
            if (d2 <= r2 && d2 < bestDist) {
                best = 3;
            }
        }
        return best;
    }

    public final RectF getHandleBounds(int handle, float zoom) {
        if (view.k == null
                || selection == null
                || selectionRects.isEmpty()) {
            return null;
        }
        // Index 0 serves the start handle and the last rectangle serves the end handle; any handle
        // value other than 2 is treated as the end.
        RectF raw = (RectF) selectionRects.get(handle == 2
                ? 0 : selectionRects.size() - 1);
        // Page rectangles store top above bottom (see computeSelectionRects), and the mapping call
        // takes bottom before top.
        RectF bounds = view.k.mapRectToView(
                selection.page, zoom,
                raw.left, raw.bottom, raw.right, raw.top,
                true);
        return bounds;
    }

    public final void updateHighlight() {
        // A collapsed selection produces no menu and no highlight lookup.
        if (selection == null || selection.anchor == selection.focus) {
            return;
        }
        PDFView view = this.view;
        ViewState state = view.I;
        RectF unionRect = null;
        // unionRect covers every mapped selection rectangle in view coordinates, offsets included,
        // and is where the selection menu is placed. It stays null when nothing maps.
        if (selection != null && !selectionRects.isEmpty()
                && view.k != null) {
            float zoom = view.getZoom();
            RectF combined = null;
            for (Object item : selectionRects) {
                RectF raw = (RectF) item;
                RectF rect = view.k.mapRectToView(selection.page, zoom,
                        raw.left, raw.bottom, raw.right, raw.top,
                        true);
                if (rect == null) {
                    continue;
                }
                rect.offset(view.getCurrentXOffset(), view.getCurrentYOffset());
                if (combined == null) {
                    combined = rect;
                } else {
                    combined.union(rect);
                }
            }
            unionRect = combined;
        }
        int page = selection.page;
        ViewRef ref = (ViewRef) state.selectionListener;
        if (ref == null) {
            return;
        }
        PdfViewHolder viewHolder = (PdfViewHolder) ref.owner;
        AnnotationController controller = viewHolder.annotationController;
        ActivityBinding views = controller.views;
        HighlightInfo existing = null;
        // When the controller asks for matching, this looks for an existing highlight group on the
        // requested page whose rectangles match the request. If one is found, it is shown instead
        // of the selection menu.
        if (((Boolean) controller.matchHighlights.invoke())) {
            StatusResult req = controller.getHighlightRequest();
            PDFView pdfView = views.pdfView;
            if (req != null && pdfView.k != null &&
                    !req.items.isEmpty() &&
                    req.code >= 0 && req.code < pdfView.k.getPagesCount()) {
                List anns = null;
                try {
                    // A failure while reading annotations is logged and treated as having none.
                    anns = pdfView.k.getHighlights(req.code);
                } catch (Throwable t) {
                    Log.e("PDFView",
                            "findHighlightAnnotationMatching: failed to read highlights", t);
                }
                if (anns != null && !anns.isEmpty()) {
                    // Annotations are grouped by group key; annotations without a key can never
                    // match.
                    Map groups = new HashMap();
                    Iterator annIter = anns.iterator();
                    while (annIter.hasNext()) {
                        PdfDocument.HighlightAnnotation ann = (PdfDocument.HighlightAnnotation) annIter.next();
                        String gk = ann.getGroupKey();
                        if (gk == null || gk.isEmpty()) {
                            continue;
                        }
                        List bucket = (List) groups.get(gk);
                        if (bucket == null) {
                            bucket = new ArrayList();
                            groups.put(gk, bucket);
                        }
                        bucket.add(ann);
                    }
                    float tolerance = 1.5f;
                    Iterator groupIter = groups.entrySet().iterator();
                    while (groupIter.hasNext()) {
                        Map.Entry groupEntry = (Map.Entry) groupIter.next();
                        List members = (List) groupEntry.getValue();
                        // A group matches only when it has exactly as many annotations as there
                        // are requested rectangles.
                        if (members.size() != req.items.size()) {
                            continue;
                        }
                        // memberUsed lets each annotation pair with at most one requested
                        // rectangle. Pairing is greedy, taking the first unused annotation within
                        // tolerance.
                        boolean[] memberUsed = new boolean[members.size()];
                        boolean fullMatch = true;
                        Iterator rectIter = req.items.iterator();
                        while (rectIter.hasNext()) {
                            RectF selectedRect = (RectF) rectIter.next();
                            int matchedIndex = -1;
                            for (int i = 0; i < members.size(); i++) {
                                if (memberUsed[i]) {
                                    continue;
                                }
                                PdfDocument.HighlightAnnotation member = (PdfDocument.HighlightAnnotation) members.get(i);
                                RectF memberRect = member
                                        .getBounds();
                                if (memberRect == null) {
                                    continue;
                                }
                                // Each edge is compared after ordering left/right and top/bottom,
                                // so either orientation matches. Each edge must be within 1.5
                                // units; for example, a left edge of 100.0 matches 101.2 but not
                                // 101.6.
                                if (Math.abs(Math.min(selectedRect.left, selectedRect.right)
                                        - Math.min(memberRect.left, memberRect.right)) <= tolerance
                                        && Math.abs(Math.max(selectedRect.left, selectedRect.right)
                                        - Math.max(memberRect.left, memberRect.right)) <= tolerance
                                        && Math.abs(Math.min(selectedRect.top, selectedRect.bottom)
                                        - Math.min(memberRect.top, memberRect.bottom)) <= tolerance
                                        && Math.abs(Math.max(selectedRect.top, selectedRect.bottom)
                                        - Math.max(memberRect.top, memberRect.bottom)) <= tolerance) {
                                    matchedIndex = i;
                                    break;
                                }
                            }
                            if (matchedIndex < 0) {
                                fullMatch = false;
                                break;
                            }
                            memberUsed[matchedIndex] = true;
                        }
                        // The first fully matching group wins, and its first annotation supplies
                        // the index, quote and note.
                        if (fullMatch) {
                            PdfDocument.HighlightAnnotation first = (PdfDocument.HighlightAnnotation) ((List) groupEntry
                                    .getValue()).get(0);
                            String groupKey = (String) groupEntry.getKey();
                            RectF rawBounds = PDFView.d0(
                                    anns, groupKey, first.getBounds());
                            RectF screen = null;
                            // The on-screen rectangle stays null when no bounds are found or when
                            // they don't map.
                            if (rawBounds != null) {
                                screen = pdfView.k.mapRectToView(
                                        req.code,
                                        pdfView.getZoom(),
                                        rawBounds.left, rawBounds.bottom, rawBounds.right, rawBounds.top,
                                        true);
                                if (screen != null) {
                                    screen.offset(
                                            pdfView.getCurrentXOffset(),
                                            pdfView.getCurrentYOffset());
                                }
                            }
                            existing = new HighlightInfo(
                                    req.code, first.getAnnotationIndex(),
                                    groupKey, screen, rawBounds, first.getQuote(),
                                    first.getNote());
                            break;
                        }
                    }
                }
            }
        }
        // A matching highlight replaces the selection: the text selection is cleared, the
        // highlight is shown, and the selection menu is skipped.
        if (existing != null) {
            TextSelectionManager ts = views.pdfView.h;
            if (ts != null) {
                ts.clearSelection();
            }
            controller.showHighlight(existing);
            return;
        }
        controller.activeHighlight = null;
        PDFView pdfView = views.pdfView;
        // Redraws only when a previous value was actually cleared.
        if (pdfView.R != null) {
            pdfView.R = null;
            pdfView.invalidate();
        }
        // For a fresh selection every action button is shown except delete, and edit mode is
        // turned off before the menu opens at unionRect.
        views.highlightButton.setVisibility(View.VISIBLE);
        views.copyButton.setVisibility(View.VISIBLE);
        views.shareButton.setVisibility(View.VISIBLE);
        views.noteButton.setVisibility(View.VISIBLE);
        views.searchButton.setVisibility(View.VISIBLE);
        views.deleteButton.setVisibility(View.GONE);
        views.translateButton.setVisibility(View.VISIBLE);
        controller.setEditMode(false);
        controller.showSelectionMenu(unionRect);
    }

    public final void computeSelectionRects() {
        // Derived state is reset first, so every early return leaves no rectangles. charCount
        // stays 0 unless the range clamps to nothing after the page's character count has been
        // read.
        selectionRects.clear();
        charCount = 0;
        startIsRtl = false;
        endIsRtl = false;
        if (view.k == null || selection == null) {
            return;
        }
        // A collapsed range has nothing to render.
        if (selection.anchor == selection.focus) {
            return;
        }
        int page = selection.page;
        int totalChars = view.k.countChars(page);
        charCount = totalChars;
        // Both ends are clamped into [0, totalChars]. With 50 characters, a range 45..80 becomes
        // 45..50, and a range starting at 60 becomes empty and returns.
        int clampedStart = Math.max(0, Math.min(selection.start(), totalChars));
        int clampedEnd = Math.max(clampedStart, Math.min(
                Math.max(selection.anchor, selection.focus), totalChars));
        if (clampedEnd <= clampedStart) {
            return;
        }
        // Direction comes from the first selected character and from the one before the end, each
        // index clamped to a valid character. totalChars is at least 1 here because the range is
        // non-empty.
        startIsRtl = DragCallbackBase.isRtl(
                view.k.charAt(page, Math.max(0, Math.min(selection.start(), totalChars - 1))));
        endIsRtl = DragCallbackBase.isRtl(
                view.k.charAt(page, Math.max(0, Math.min(
                        Math.max(selection.anchor, selection.focus) - 1, totalChars - 1))));
        float[] frameRects;
        // frameRects holds four floats per rectangle, two corner points in page units. It is empty
        // when the document or the page is unavailable.
        if (!view.k.disposed && view.k.pdfiumCore != null && view.k.pdfDocument != null) {
            int docPage = view.k.documentPage(page);
            if (docPage < 0) {
                frameRects = new float[0];
            } else {
                frameRects = view.k.pdfiumCore.textRects(view.k.pdfDocument, docPage,
                        clampedStart, clampedEnd - clampedStart);
            }
        } else {
            frameRects = new float[0];
        }
        ArrayList<RectF> rects = new ArrayList<>();
        // A trailing partial group of fewer than four floats is ignored. Corners are normalised so
        // top is above bottom, and rectangles without positive width and height, or with NaN
        // edges, are dropped.
        for (int i = 0; i + 3 < frameRects.length; i += 4) {
            float left = Math.min(frameRects[i], frameRects[i + 2]);
            float right = Math.max(frameRects[i], frameRects[i + 2]);
            float bottom = Math.min(frameRects[i + 1], frameRects[i + 3]);
            float top = Math.max(frameRects[i + 1], frameRects[i + 3]);
            if (!(right > left) || !(top > bottom)) {
                continue;
            }
            RectF rect = new RectF();
            rect.left = left;
            rect.top = top;
            rect.right = right;
            rect.bottom = bottom;
            rects.add(rect);
        }
        // Consecutive rectangles are grouped into lines, and only neighbours in the returned order
        // are compared. Example: a line with top 100 and bottom 88 against a rect with top 101 and
        // bottom 90 overlaps by 10 of the smaller height 11, about 91%. They join, and the line
        // becomes 101 to 88.
        int i = 0;
        while (i < rects.size()) {
            float lineTop = ((RectF) rects.get(i)).top;
            float lineBottom = ((RectF) rects.get(i)).bottom;
            int j = i + 1;
            // Group following rects that overlap the current line by at least 60% vertically.
            while (j < rects.size()) {
                RectF candidate = (RectF) rects.get(j);
                float overlap = Math.min(lineTop, candidate.top)
                        - Math.max(lineBottom, candidate.bottom);
                float currentHeight = lineTop - lineBottom;
                float candidateHeight = candidate.top - candidate.bottom;
                float minHeight = Math.min(currentHeight, candidateHeight);
                if (!(minHeight > 0f) || !(overlap / minHeight >= 0.60f)) {
                    break;
                }
                lineTop = Math.max(lineTop, ((RectF) rects.get(j)).top);
                lineBottom = Math.min(lineBottom, ((RectF) rects.get(j)).bottom);
                j++;
            }
            // lineRects is a view of rects, copied before sorting so that rects itself is not
            // reordered.
            List lineRects = rects.subList(i, j);
            float[] cb = charBox;
            float computedHeight = lineTop - lineBottom;
            if (!(computedHeight <= 0f) && !lineRects.isEmpty()) {
                RectF firstRect = (RectF) lineRects.get(0);
                // The probe point is the horizontal centre of the line's first rectangle at the
                // line's vertical middle, with half the line height as the search tolerance.
                float midX = (firstRect.left + firstRect.right) * 0.5f;
                float midY = (lineTop + lineBottom) * 0.5f;
                int charIndex = view.k.charIndexAt(page, midX, midY, computedHeight * 0.5f);
                boolean expandedToGlyph = false;
                if (charIndex >= 0) {
                    boolean hasCharBox;
                    int docPage;
                    if (!view.k.disposed && view.k.pdfiumCore != null && view.k.pdfDocument != null
                            && (docPage = view.k.documentPage(page)) >= 0) {
                        hasCharBox = view.k.pdfiumCore.looseCharBox(view.k.pdfDocument, docPage, charIndex, cb);
                    } else {
                        hasCharBox = false;
                    }
                    if (hasCharBox) {
                        float glyphBottom = Math.min(cb[1], cb[3]);
                        float glyphTop = Math.max(cb[1], cb[3]);
                        float glyphHeight = glyphTop - glyphBottom;
                        // A glyph box is accepted only if it is at most 2.5 times the line height,
                        // so a 12-unit line takes glyph boxes up to 30 units. Accepted boxes can
                        // only enlarge the line.
                        if (glyphHeight > 0f && glyphHeight <= computedHeight * 2.5f) {
                            lineTop = Math.max(lineTop, glyphTop);
                            lineBottom = Math.min(lineBottom, glyphBottom);
                            expandedToGlyph = true;
                        }
                    }
                }
                // Without a usable glyph box, the line is padded by 15% on each side, so a 12-unit
                // line becomes 15.6 units tall.
                if (!expandedToGlyph) {
                    float lineHeight = lineTop - lineBottom;
                    lineTop += 0.15f * lineHeight;
                    lineBottom -= 0.15f * lineHeight;
                }
                // Merge horizontally adjacent rects within the line; gaps up to
                // half the line height are bridged.
                ArrayList<RectF> sorted = new ArrayList<>(lineRects);
                Collections.sort(sorted, new RectComparator(4));
                // Overlapping rects also join, and for a 15.6-unit line the allowed gap is 7.8.
                // The check compares each rect's left against the current run's right, so the
                // result depends on the order RectComparator gives.
                float mergeGap = 0.5f * (lineTop - lineBottom);
                RectF current = null;
                for (Object item : sorted) {
                    RectF rect = (RectF) item;
                    if (current != null
                            && rect.left - current.right <= mergeGap) {
                        current.right = Math.max(current.right, rect.right);
                        continue;
                    }
                    current = new RectF();
                    current.left = rect.left;
                    // Every run on a line takes the line's shared top and bottom, so all highlight
                    // pieces on a line are equally tall.
                    current.top = lineTop;
                    current.right = rect.right;
                    current.bottom = lineBottom;
                    selectionRects.add(current);
                }
            }
            i = j;
        }
    }

    public final void showMagnifier(float x, float y) {
        // Below API 28 this does nothing. The magnifier is built once, with Magnifier.Builder on
        // API 29 and above and with the constructor on API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            if (!magnifierCreated) {
                magnifierCreated = true;
                PDFView view = this.view;
                if (Build.VERSION.SDK_INT >= 29) {
                    magnifier = new Magnifier.Builder(view).build();
                } else {
                    magnifier = new Magnifier(view);
                }
            }
            if (magnifier != null) {
                ((Magnifier) magnifier).show(x, y);
            }
        }
    }

    /**
     * Converts a length in page units to screen pixels at the current zoom by mapping a 100-unit
     * horizontal segment. If the segment maps from (10, 20) to (160, 20), the factor is 1.5 and 12
     * becomes 18.
     */
    public final float scaleForZoom(int page, float baselineUnits) {
        PDFView view = this.view;
        if (view.k == null || baselineUnits <= 0f) {
            return baselineUnits;
        }
        float zoom = view.getZoom();
        PointF origin = view.k.mapPointToView(page, zoom, 0f, 0f);
        PointF sample = view.k.mapPointToView(page, zoom, 100f, 0f);
        float pdfPointsToScreenPixels = (float) Math.hypot(
                sample.x - origin.x, sample.y - origin.y) / 100f;
        // A non-positive or NaN factor leaves the input unchanged, as do a null view.k and a
        // non-positive input.
        if (!(pdfPointsToScreenPixels > 0f)) return baselineUnits;
        return baselineUnits * pdfPointsToScreenPixels;
    }
}
