package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLongPressListener;
import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The reader's annotation UI: the floating action card shown over a text selection or a tapped
 * highlight (highlight colours, copy, share, note, search, delete, translate), note editing and
 * highlight deletion. Edits go to the document through the PDF view and are handed to the
 * dispatcher as journal entries (PdfAction). It also owns the PDF view's text selection: a long
 * press selects a word, the handles drag it, and the selection, its handles and the outlined
 * highlight are drawn over the pages. On a selected word the card also shows its senses from the
 * offline dictionary.
 */
public final class AnnotationController implements OnLongPressListener, OnDrawListener, View.OnTouchListener {

    /** Told whenever the action card or the annotations change, so the reader can update. */
    public interface Listener {
        void onChanged();
    }

    /** The action card: a card in the reader layout that floats over the selection. */
    public static final class SelectionMenu {
        public final MaterialCardView view;
        public final View container;
        /** Where the card was last opened (view coordinates); null places it at the top. */
        public RectF anchor;

        public SelectionMenu(MaterialCardView view, View container) {
            this.view = view;
            this.container = container;
            // The card's size and layout place change with its content: it is placed again each
            // time it is laid out.
            view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> place());
        }

        public final boolean isShowing() {
            return view.getVisibility() == View.VISIBLE;
        }

        /**
         * Opens the card centred above the anchor (view coordinates), or below it when there is no
         * room above; with no anchor, at the top centre of the container.
         */
        public final void show(RectF anchor) {
            this.anchor = anchor;
            view.setVisibility(View.VISIBLE);
            place();
        }

        /** Moves the laid-out card to its place at the anchor, kept inside the container. */
        public final void place() {
            float width = container.getWidth();
            float height = container.getHeight();
            float cardWidth = view.getWidth();
            float cardHeight = view.getHeight();
            float margin = 8f * view.getResources().getDisplayMetrics().density;
            float x;
            float y;
            if (anchor == null) {
                x = (width - cardWidth) / 2f;
                y = margin;
            } else {
                x = anchor.centerX() - cardWidth / 2f;
                y = anchor.top - cardHeight - margin;
                if (y < 0f) {
                    y = anchor.bottom + margin;
                }
            }
            x = Math.max(0f, Math.min(x, width - cardWidth));
            y = Math.max(0f, Math.min(y, height - cardHeight));
            view.setTranslationX(x - view.getLeft());
            view.setTranslationY(y - view.getTop());
        }

        public final void dismiss() {
            view.setVisibility(View.GONE);
        }
    }

    public final Context context;
    public final PdfViewHolder holder;
    public final ActivityBinding views;
    public final CallbackDispatcher dispatcher;
    /** () -> Boolean: whether the document may be annotated now. */
    public final Function0 guard;
    /** () -> Boolean: whether selecting exactly a stored highlight opens that highlight. */
    public final Function0 matchHighlights;
    /** (String) -> Unit: searches the document for the text. */
    public final Function1 onSearch;
    /** (String) -> Unit: translates the text. */
    public final Function1 onTranslate;
    public final Listener listener;
    public final SelectionMenu selectionMenu;
    public final TextSelectionManager textSelection;
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The stored highlight the card acts on; null while it acts on a text selection. */
    public HighlightInfo activeHighlight;
    /** Where the card was opened for a text selection (view coordinates); null otherwise. */
    public RectF selection;
    /** What the open confirmation dialog does when confirmed. */
    public Runnable confirmAction;
    /** The senses of the selected word that the card shows, once looked up in the dictionary; null before. */
    public List<DictionarySense> senses;

    public AnnotationController(Context context, PdfViewHolder holder, ActivityBinding views, CallbackDispatcher dispatcher, Function0 guard, Function0 matchHighlights, Function1 onSearch, Function1 onTranslate, Listener listener) {
        this.context = context;
        this.holder = holder;
        this.views = views;
        this.dispatcher = dispatcher;
        this.guard = guard;
        this.matchHighlights = matchHighlights;
        this.onSearch = onSearch;
        this.onTranslate = onTranslate;
        this.listener = listener;
        this.selectionMenu = new SelectionMenu(views.selectionMenu, views.root);
        this.textSelection = new TextSelectionManager(views.pdfView);
        views.pdfView.h = this.textSelection;
        views.pdfView.I.selectionListener = new ViewRef(holder);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
        outlinePaint.setColor(0xFF3F51B5);
        views.selectionMenu.setVisibility(View.GONE);
        views.highlightColorRow.setVisibility(View.GONE);
        views.highlightButton.setOnClickListener(v -> {
            if ((Boolean) this.guard.invoke()) {
                boolean shown = views.highlightColorRow.getVisibility() == View.VISIBLE;
                views.highlightColorRow.setVisibility(shown ? View.GONE : View.VISIBLE);
                selectionMenu.show(currentAnchor());
            }
        });
        views.copyButton.setOnClickListener(v -> {
            String text = currentText();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.selected_text_label), text));
            CommonUtils.showSnackbar(views.root, views.root, R.string.text_copied, -1);
            clearPending();
        });
        views.shareButton.setOnClickListener(v -> {
            String text = currentText();
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(send, context.getString(R.string.share_text)));
            clearPending();
        });
        views.searchButton.setOnClickListener(v -> {
            String text = currentText();
            clearPending();
            this.onSearch.invoke(text);
        });
        views.translateButton.setOnClickListener(v -> {
            String text = currentText();
            clearPending();
            this.onTranslate.invoke(text);
        });
        views.noteButton.setOnClickListener(v -> {
            if (!(Boolean) this.guard.invoke()) {
                return;
            }
            HighlightInfo info = activeHighlight;
            if (info == null) {
                addNoteToSelection();
            } else if (info.note == null || info.note.isEmpty()) {
                editNote(info);
            } else {
                // An existing note can be edited or deleted.
                new MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.note)
                        .setMessage(info.note)
                        .setPositiveButton(R.string.edit_note, new NoteActionClickListener(this, info, 0))
                        .setNeutralButton(R.string.delete_note, new NoteActionClickListener(this, info, 1))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
        views.deleteButton.setOnClickListener(v -> {
            HighlightInfo info = activeHighlight;
            if (info == null || !(Boolean) this.guard.invoke()) {
                return;
            }
            confirmAction = () -> deleteHighlight(info);
            new MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.delete_highlight_title)
                    .setMessage(R.string.delete_highlight_message)
                    .setPositiveButton(R.string.delete, new DialogClickListener(2, this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        });
    }

    private RectF currentAnchor() {
        HighlightInfo info = activeHighlight;
        return info != null ? info.screenRect : selection;
    }

    /** The text the card acts on: the highlighted text, or the selected text. */
    private String currentText() {
        HighlightInfo info = activeHighlight;
        if (info != null) {
            return info.quote == null ? "" : info.quote;
        }
        return textSelection.getSelectedText();
    }

    /** The ARGB values of the highlight colours the user enabled. */
    private List<Integer> highlightColors() {
        return HighlightColor.enabledArgb(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /** Refills the colour row with one swatch per offered colour. */
    private void fillColorRow() {
        LinearLayout row = views.highlightColorRow;
        row.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (32f * density);
        int gap = (int) (6f * density);
        for (Object item : highlightColors()) {
            int color = ((Number) item).intValue();
            View swatch = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(color);
            dot.setStroke((int) density, 0xFF757575);
            swatch.setBackground(dot);
            swatch.setContentDescription(String.format("#%06X", color & 0xFFFFFF));
            swatch.setOnClickListener(new HighlightClickListener(color, 0, this));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(gap, gap, gap, gap);
            row.addView(swatch, params);
        }
    }

    /** Opens the card for a text selection or a highlight at the anchor (view coordinates). */
    public final void showSelectionMenu(RectF anchor) {
        if (activeHighlight == null) {
            selection = anchor != null ? anchor : new RectF();
        }
        fillColorRow();
        defineWord();
        selectionMenu.show(anchor);
        views.selectionMenu.post(new TaskRunnable(7, views.selectionMenu, this));
    }

    /**
     * When the card opens on a selection of a single word, "Define words" is on and the offline
     * dictionary is installed, looks the word up off the main thread; the card shows no definition
     * until its senses are found.
     */
    private void defineWord() {
        senses = null;
        views.definitionText.setVisibility(View.GONE);
        String word = activeHighlight == null ? DictionaryFiles.word(currentText()) : null;
        File file = DictionaryFiles.dictionaryFile(context);
        if (word == null || !file.exists() || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dictionaryDefineWords", true)) {
            return;
        }
        BuildersKt.launch(holder.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            List<DictionarySense> found = DictionaryFiles.senses(file, word);
            views.definitionText.post(() -> showSenses(word, found));
            return Unit.INSTANCE;
        });
    }

    /**
     * Shows the senses found for a word on the card while it is still open on that word: each
     * sense's part of speech and definition, then its example and synonyms when present.
     */
    private void showSenses(String word, List<DictionarySense> found) {
        if (activeHighlight != null || selection == null || !word.equals(DictionaryFiles.word(currentText()))) {
            return;
        }
        senses = found;
        StringBuilder text = new StringBuilder();
        for (DictionarySense sense : found) {
            text.append(text.length() > 0 ? "\n\n" : "").append(context.getString(R.string.dictionary_sense, sense.pos, sense.definition));
            if (sense.example != null) {
                text.append('\n').append(context.getString(R.string.dictionary_example, sense.example));
            }
            if (sense.synonyms != null) {
                text.append('\n').append(context.getString(R.string.dictionary_synonyms, sense.synonyms));
            }
        }
        views.definitionText.setText(text);
        views.definitionText.setVisibility(found.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Edit mode is the card acting on a stored highlight: the colour row is open at once, to
     * recolour it. For a selection the row opens with the highlight button.
     */
    public final void setEditMode(boolean editMode) {
        views.highlightColorRow.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /** Opens the card on a stored highlight, outlined in the PDF view. */
    public final void showHighlight(HighlightInfo info) {
        activeHighlight = info;
        selection = null;
        views.pdfView.R = info;
        views.pdfView.invalidate();
        views.highlightButton.setVisibility(View.VISIBLE);
        views.copyButton.setVisibility(View.VISIBLE);
        views.shareButton.setVisibility(View.VISIBLE);
        views.noteButton.setVisibility(View.VISIBLE);
        views.searchButton.setVisibility(View.VISIBLE);
        views.deleteButton.setVisibility(View.VISIBLE);
        views.translateButton.setVisibility(View.VISIBLE);
        setEditMode(true);
        showSelectionMenu(info.screenRect);
    }

    /** The PDF view's text selection went away: a card opened for it closes. */
    public final void onSelectionCleared() {
        if (activeHighlight == null) {
            selection = null;
            selectionMenu.dismiss();
            listener.onChanged();
        }
    }

    /** Clears the PDF view's text selection (which closes the card opened for it). */
    public final void clearSelection() {
        textSelection.clearSelection();
        selection = null;
    }

    /** Drops whatever the card acted on, the selection or the highlight, and closes the card. */
    public final void clearPending() {
        if (selection != null) {
            clearSelection();
        }
        selection = null;
        activeHighlight = null;
        if (views.pdfView.R != null) {
            views.pdfView.R = null;
            views.pdfView.invalidate();
        }
        views.highlightColorRow.setVisibility(View.GONE);
        selectionMenu.dismiss();
        listener.onChanged();
    }

    /** The callers' name for refresh(). */
    public final void update() {
        refresh();
    }

    /** After a highlight changed in the document: redraw and close the card. */
    public final void refresh() {
        views.pdfView.invalidate();
        clearPending();
    }

    /**
     * A tap on the page: it closes an open card, or opens the card on the highlight under the
     * finger. Returns whether the tap was used.
     */
    public final boolean handleTouch(MotionEvent event) {
        if (selection != null || activeHighlight != null) {
            clearPending();
            return true;
        }
        HighlightInfo info = findHighlightAt(event.getX(), event.getY());
        if (info == null) {
            return false;
        }
        showHighlight(info);
        return true;
    }

    /** The stored highlight under a point of the view, or null. */
    private HighlightInfo findHighlightAt(float x, float y) {
        PDFView pdfView = views.pdfView;
        PdfFile pdfFile = pdfView.getPdfFile();
        int page = pageAt(x, y);
        if (page < 0) {
            return null;
        }
        float zoom = pdfView.getZoom();
        float docX = x - pdfView.getCurrentXOffset();
        float docY = y - pdfView.getCurrentYOffset();
        List anns;
        try {
            anns = pdfFile.getHighlights(page);
        } catch (Throwable t) {
            Log.e("PDFView", "findHighlightAt: failed to read highlights", t);
            return null;
        }
        if (anns == null) {
            return null;
        }
        PointF point = pdfFile.toPagePoint(page, zoom, docX, docY);
        for (Object item : anns) {
            PdfDocument.HighlightAnnotation ann = (PdfDocument.HighlightAnnotation) item;
            RectF bounds = ann.getBounds();
            String groupKey = ann.getGroupKey();
            if (bounds == null || groupKey == null || groupKey.isEmpty()) {
                continue;
            }
            if (point.x < Math.min(bounds.left, bounds.right) || point.x > Math.max(bounds.left, bounds.right)
                    || point.y < Math.min(bounds.top, bounds.bottom) || point.y > Math.max(bounds.top, bounds.bottom)) {
                continue;
            }
            RectF rawBounds = PDFView.groupBounds(anns, groupKey, bounds);
            RectF screen = null;
            if (rawBounds != null) {
                screen = pdfFile.mapRectToView(page, zoom, rawBounds.left, rawBounds.bottom, rawBounds.right, rawBounds.top, true);
                if (screen != null) {
                    screen.offset(pdfView.getCurrentXOffset(), pdfView.getCurrentYOffset());
                }
            }
            return new HighlightInfo(page, ann.getAnnotationIndex(), groupKey, screen, rawBounds, ann.getQuote(), ann.getNote());
        }
        return null;
    }

    /** Removes a highlight from the document and journals the removal. */
    public final void deleteHighlight(HighlightInfo info) {
        PDFView pdfView = views.pdfView;
        PdfFile pdfFile = pdfView.getPdfFile();
        boolean deleted = false;
        if (pdfFile != null) {
            try {
                deleted = pdfFile.deleteHighlight(info.page, info.contents);
            } catch (Throwable t) {
                Log.e("PDFView", "deleteHighlight: failed to delete highlight", t);
            }
        }
        if (!deleted) {
            CommonUtils.showSnackbar(views.root, views.root, R.string.highlight_delete_failed, -1);
            return;
        }
        pdfView.redrawPage(info.page);
        refresh();
        dispatcher.invoke(new DeleteEvent(info.page, info.contents));
    }

    /** Opens the note editor for a highlight. */
    public final void editNote(HighlightInfo info) {
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        String note = info.note == null ? "" : info.note;
        editText.setText(note);
        editText.setSelection(note.length());
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.note)
                .setView(padded(context, editText))
                .setPositiveButton(R.string.save, (dialog, which) -> setNote(info, editText.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null)
                .show();
        editText.requestFocus();
    }

    /** For a text selection: asks for a note and adds a highlight in the first colour holding it. */
    private void addNoteToSelection() {
        PDFView pdfView = views.pdfView;
        StatusResult request = getHighlightRequest();
        List colors = highlightColors();
        if (request == null || colors.isEmpty()) {
            return;
        }
        int color = ((Number) colors.get(0)).intValue();
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.note)
                .setView(padded(context, editText))
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    String note = editText.getText().toString().trim();
                    String group = UUID.randomUUID().toString();
                    String createdDate = LocalDateTime.now().format(DateFormats.TIMESTAMP);
                    int page = request.code;
                    List rects = request.items;
                    if (!pdfView.addHighlight(page, color, request.message, group, createdDate, rects)) {
                        CommonUtils.showSnackbar(views.root, views.root, R.string.highlight_failed, -1);
                        return;
                    }
                    clearPending();
                    dispatcher.invoke(new AddAnnotation(page, color, group, request.message, createdDate, rects));
                    if (!note.isEmpty()) {
                        setNote(new HighlightInfo(page, -1, group, null, null, request.message, null), note);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        editText.requestFocus();
    }

    /** Sets (or, with an empty text, removes) the note of a highlight in the document, and journals it. */
    public final void setNote(HighlightInfo info, String note) {
        PDFView pdfView = views.pdfView;
        PdfFile pdfFile = pdfView.getPdfFile();
        boolean updated = false;
        if (pdfFile != null) {
            try {
                updated = pdfFile.setHighlightNote(info.page, info.contents, note == null || note.isEmpty() ? null : note);
            } catch (Throwable t) {
                Log.e("PDFView", "setHighlightNote: failed to update note", t);
            }
        }
        if (!updated) {
            CommonUtils.showSnackbar(views.root, views.root, R.string.note_update_failed, -1);
            return;
        }
        pdfView.redrawPage(info.page);
        refresh();
        dispatcher.invoke(new HighlightNoteEvent(info.page, info.contents, note == null || note.isEmpty() ? null : note));
    }

    /** The highlight request of the current text selection (page, rects, text), or null. */
    public final StatusResult getHighlightRequest() {
        TextSelectionManager manager = textSelection;
        if (manager.selection == null || manager.selectionRects.isEmpty()) {
            return null;
        }
        return new StatusResult(manager.selection.page, new ArrayList(manager.selectionRects), manager.getSelectedText());
    }

    /** The page under a point of the view, or -1. */
    private int pageAt(float x, float y) {
        PDFView pdfView = views.pdfView;
        PdfFile pdfFile = pdfView.getPdfFile();
        if (pdfFile == null) {
            return -1;
        }
        float docX = x - pdfView.getCurrentXOffset();
        float docY = y - pdfView.getCurrentYOffset();
        boolean vertical = pdfView.isSwipeVertical();
        int page = pdfFile.getPageAtOffset(vertical ? docY : docX, vertical ? docX : docY, pdfView.getZoom());
        return page < pdfFile.getPagesCount() ? page : -1;
    }

    /** The character under a point of the view on a page, or -1; the tolerance is 12 dp. */
    private int charAt(int page, float x, float y) {
        PDFView pdfView = views.pdfView;
        PdfFile pdfFile = pdfView.getPdfFile();
        float zoom = pdfView.getZoom();
        float docX = x - pdfView.getCurrentXOffset();
        float docY = y - pdfView.getCurrentYOffset();
        PointF point = pdfFile.toPagePoint(page, zoom, docX, docY);
        float slop = 12f * context.getResources().getDisplayMetrics().density;
        PointF slopPoint = pdfFile.toPagePoint(page, zoom, docX + slop, docY);
        float tolerance = (float) Math.hypot(slopPoint.x - point.x, slopPoint.y - point.y);
        return pdfFile.charIndexAt(page, point.x, point.y, tolerance);
    }

    /** A long press selects the word under the finger and opens the card for it. */
    @Override
    public final void onLongPress(MotionEvent event) {
        if (views.pdfView.getPdfFile() == null) {
            return;
        }
        int page = pageAt(event.getX(), event.getY());
        if (page < 0) {
            return;
        }
        int index = charAt(page, event.getX(), event.getY());
        if (index < 0) {
            return;
        }
        if (activeHighlight != null) {
            clearPending();
        }
        PdfFile pdfFile = views.pdfView.getPdfFile();
        int count = pdfFile.countChars(page);
        int start = index;
        int end = index + 1;
        if (TextSelectionManager.isWordChar(pdfFile.charAt(page, index))) {
            while (start > 0 && TextSelectionManager.isWordChar(pdfFile.charAt(page, start - 1))) {
                start--;
            }
            while (end < count && TextSelectionManager.isWordChar(pdfFile.charAt(page, end))) {
                end++;
            }
        }
        textSelection.clearSelection();
        textSelection.selection = new SelectionRange(page, start, end);
        textSelection.computeSelectionRects();
        views.pdfView.invalidate();
        textSelection.updateHighlight();
    }

    /**
     * Drags a selection handle: a touch that starts on a handle moves that end of the selection
     * (the magnifier follows the finger); on release the card opens for the new selection.
     * Touches that start elsewhere are left to the PDF view.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        TextSelectionManager manager = textSelection;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (manager.selection == null) {
                    return false;
                }
                int handle = manager.getNearestHandle(event.getX(), event.getY());
                if (handle == 1) {
                    return false;
                }
                manager.selectionMode = handle;
                manager.selecting = true;
                manager.touchX = event.getX();
                manager.touchY = event.getY();
                selectionMenu.dismiss();
                manager.showMagnifier(event.getX(), event.getY());
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!manager.selecting || manager.selection == null) {
                    return false;
                }
                manager.touchX = event.getX();
                manager.touchY = event.getY();
                SelectionRange range = manager.selection;
                int index = pageAt(event.getX(), event.getY()) == range.page ? charAt(range.page, event.getX(), event.getY()) : -1;
                if (index >= 0) {
                    int start = range.start();
                    int end = Math.max(range.anchor, range.focus);
                    // The dragged end follows the finger; the ends swap when it passes the other.
                    if (manager.selectionMode == 2) {
                        start = index;
                        if (start > end) {
                            manager.selectionMode = 3;
                        }
                    } else {
                        end = index + 1;
                        if (end < start) {
                            manager.selectionMode = 2;
                        }
                    }
                    manager.selection = new SelectionRange(range.page, Math.min(start, end), Math.max(start, end));
                    manager.computeSelectionRects();
                    views.pdfView.invalidate();
                }
                manager.showMagnifier(event.getX(), event.getY());
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!manager.selecting) {
                    return false;
                }
                manager.selecting = false;
                manager.selectionMode = 1;
                manager.dismissMagnifier();
                manager.updateHighlight();
                return true;
            }
            default:
                return manager.selecting;
        }
    }

    /**
     * Draws over the pages (the canvas is at the document origin): the selection, its two handles
     * and the outline of the highlight the card acts on.
     */
    @Override
    public final void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
        PDFView pdfView = views.pdfView;
        PdfFile pdfFile = pdfView.getPdfFile();
        if (pdfFile == null) {
            return;
        }
        float zoom = pdfView.getZoom();
        TextSelectionManager manager = textSelection;
        if (manager.selection != null && !manager.selectionRects.isEmpty()) {
            for (Object item : manager.selectionRects) {
                RectF raw = (RectF) item;
                RectF rect = pdfFile.mapRectToView(manager.selection.page, zoom, raw.left, raw.bottom, raw.right, raw.top, true);
                if (rect != null) {
                    canvas.drawRect(rect, manager.highlightPaint);
                }
            }
            manager.drawHandle(canvas, 2, zoom);
            manager.drawHandle(canvas, 3, zoom);
        }
        HighlightInfo outlined = (HighlightInfo) pdfView.R;
        if (outlined != null && outlined.rawRect != null && outlined.page >= 0 && outlined.page < pdfFile.getPagesCount()) {
            RectF raw = outlined.rawRect;
            RectF rect = pdfFile.mapRectToView(outlined.page, zoom, raw.left, raw.bottom, raw.right, raw.top, true);
            if (rect != null) {
                canvas.drawRect(rect, outlinePaint);
            }
        }
    }

    /**
     * Dialog content: child in a frame padded 24 dp at the sides, half that at the top. Also the
     * brightness dialog's content (BrightnessHolder.show).
     */
    public static View padded(Context context, View child) {
        FrameLayout frame = new FrameLayout(context);
        int padding = (int) (24f * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }
}
