/*
 * One listener class serves three click cases chosen by kind, and each case casts payload to a
 * different type and uses position differently. Kind 0 passes position as the color argument for a
 * PDF highlight through an AnnotationController. It recolors the active highlight if there is one,
 * otherwise it turns the pending text selection into a new highlight, dispatching an event on
 * success and showing a snackbar on failure. Kind 1 marks position as true in a
 * PrintDocumentCache's map. Any other kind makes position the selected row of a
 * UserHighlightsActivity and refreshes its list.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.userhighlights.UserHighlightsActivity;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public final class HighlightClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and so fixes the runtime type payload must have; a mismatch
     * fails with ClassCastException.
     */
    public final int kind;
    public final Object payload;
    /**
     * Used as the color argument for kind 0, as the map key for kind 1 and as the selected row
     * otherwise.
     */
    public final int position;

    public HighlightClickListener(int position, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        UserHighlightsActivity activity;
        int kind = this.kind;
        int position = this.position;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                AnnotationController controller = (AnnotationController) payload;
                CallbackDispatcher dispatcher = controller.dispatcher;
                HighlightInfo highlightInfo = controller.activeHighlight;
                ActivityBinding views = controller.views;
                boolean update;
                ConstraintLayout layout;
                int messageId;
                if (highlightInfo != null) {
                    // Change the color of an existing highlight.
                    PDFView viewer = views.pdfView;
                    PdfFile pdfFile = viewer.getPdfFile();
                    update = false;
                    if (pdfFile != null && highlightInfo != null) {
                        // A thrown exception is logged and left as a false result, so both cases
                        // end in the update-failed snackbar.
                        try {
                            int page = highlightInfo.page;
                            boolean updated = pdfFile.setHighlightColor(page, highlightInfo.contents, position);
                            if (updated) {
                                viewer.P(page);
                            }
                            update = updated;
                        } catch (Throwable e) {
                            Log.e("PDFView", "setHighlightAnnotationColor: failed to update highlight", e);
                        }
                    }
                    if (update) {
                        // On success the controller refreshes and the dispatcher receives the
                        // page, the highlight contents and the new color, returning before any
                        // snackbar.
                        controller.refresh();
                        int page = highlightInfo.page;
                        String contents = highlightInfo.contents;
                        contents.getClass();
                        dispatcher.dispatch(new HighlightCreatedEvent(page, contents, position));
                        return;
                    }
                    layout = views.root;
                    messageId = R.string.highlight_update_failed;
                } else {
                    // Create a new highlight from the pending selection.
                    PDFView pdfViewer = views.pdfView;
                    StatusResult pendingRequest = controller.getHighlightRequest();
                    // Each new highlight gets a random UUID and the current time formatted with
                    // DateFormats.TIMESTAMP.
                    String uuidString = UUID.randomUUID().toString();
                    uuidString.getClass();
                    DateTimeFormatter dateTimeFormatter = DateFormats.DATE_TIME;
                    LocalDateTime now = LocalDateTime.now();
                    String formattedNow = now.format(DateFormats.TIMESTAMP);
                    formattedNow.getClass();
                    // When the guard returns false the click does nothing and shows no message.
                    if (((Boolean) controller.guard.invoke()).booleanValue()) {
                        boolean success;
                        // Without a pending request addHighlight is not called, and the
                        // creation-failed snackbar is shown.
                        if (pendingRequest != null) {
                            int page = pendingRequest.code;
                            List rects = pendingRequest.items;
                            success = pdfViewer.addHighlight(page, position, pendingRequest.message, uuidString, formattedNow, rects);
                        } else {
                            success = false;
                        }
                        if (!success) {
                            layout = views.root;
                            messageId = R.string.highlight_failed;
                        } else {
                            TextSelectionManager selectionManager = pdfViewer.h;
                            if (selectionManager != null) {
                                selectionManager.clearSelection();
                            }
                            // After a successful add, the text selection and the controller's
                            // pending request are cleared before the event is dispatched.
                            controller.clearPending();
                            int page = pendingRequest.code;
                            List rects = pendingRequest.items;
                            rects.getClass();
                            String contents = pendingRequest.message;
                            contents.getClass();
                            dispatcher.dispatch(new AddAnnotation(page, position, uuidString, contents, formattedNow, rects));
                            return;
                        }
                    } else {
                        return;
                    }
                }
                // Shared exit for the two kind 0 failures, recoloring and creating, each of which
                // set its own message.
                CommonUtils.showSnackbar(layout, layout, messageId, -1);
                return;
            case 1:
                ((LinkedHashMap) ((PrintDocumentCache) payload).cacheStore).put(position, Boolean.TRUE);
                return;
            default:
                activity = (UserHighlightsActivity) payload;
                // The field already holds the clicked position when refreshList runs.
                activity.selectedPosition = position;
                activity.refreshList();
                return;
        }
    }
}
