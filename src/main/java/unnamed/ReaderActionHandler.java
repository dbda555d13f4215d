/*
 * Routes one value to a PdfViewHolder action chosen by a kind fixed at construction. The actions
 * are page jumps, document loading, eight activity-result launchers, and touch handling for
 * annotations, form fields, links, edge taps and selection clearing. The rest are queuing an
 * import prompt and finishing an annotation save. invoke passes straight to accept, which reads
 * all its state through the holder, so one holder can back many handlers that differ only in kind.
 * The save branch clears the in-progress flag, then either commits the saved document's new state
 * or explains the failure in a dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.FormDocument;
import com.github.barteksc.pdfviewer.exception.PageRenderingException;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.github.barteksc.pdfviewer.source.FileSource;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/** Forwards one typed host callback to the [PdfViewHolder] member selected by its kind. */
public final class ReaderActionHandler implements Function1<Object, Object> {
    /**
     * Selects the branch of accept for every call; any value outside 0 to 17 lands in the last
     * branch, which expects a SaveResult.
     */
    public final int kind;
    public final PdfViewHolder host;

    public ReaderActionHandler(PdfViewHolder holder, int index) {
        this.kind = index;
        this.host = holder;
    }

    /** Function1's entry point: runs accept. */
    @Override
    public final Object invoke(Object value) {
        return accept(value);
    }

    /**
     * Casts value to the type its kind expects, so a mismatched value throws ClassCastException.
     * Kinds 13 to 16 report with a Boolean whether the touch was consumed, and most other kinds
     * return Unit.INSTANCE. An unexpected branch throws NoWhenBranchMatchedException.
     */
    public final Object accept(Object value) {
        int kind = this.kind;
        // direction is read only by the edge-tap branch, where -1 is the starting step until a
        // zone replaces or negates it.
        int direction = -1;
        Object result = null;
        PdfViewHolder host = this.host;
        switch (kind) {
            case 0:
                // Unboxing happens before the history entry is written, so a null page throws
                // NullPointerException with nothing recorded; otherwise the GO_TO entry is stored
                // first and J is then called with the same index and false.
                var page = (Integer) value;
                int pageIndex = page;
                host.navigation.stacks.record(EntryType.GO_TO, page);
                host.binding.pdfView.J(pageIndex, false);
                return Unit.INSTANCE;
            case 1:
                Uri uri = (Uri) value;
                host.activity.loadDocument(uri, true);
                return Unit.INSTANCE;
            case 2:
                // getClass throws on a null file before anything changes. The drawer receives the
                // file's file: URI before the FileSource configurator is submitted with false.
                var file = (File) value;
                file.getClass();
                PageDrawer pageDrawer = host.pageDrawer;
                PDFView pdfView = host.binding.pdfView;
                var fileSource = new FileSource(file);
                pageDrawer.setUri(Uri.fromFile(file));
                pageDrawer.submit(pdfView.fromSource(fileSource), false);
                return Unit.INSTANCE;
            case 3:
                Uri uri2 = (Uri) value;
                uri2.getClass();
                host.runAfterSave(PendingSave.DISPLAY_URI, uri2);
                return Unit.INSTANCE;
            case 4:
                // Kinds 4 to 11 differ only in the launcher used: 4 reaches the first and 11 the
                // eighth. Each rejects a null Intent through getClass before launching.
                Intent intent = (Intent) value;
                intent.getClass();
                host.firstIntentLauncher.launch(intent);
                return Unit.INSTANCE;
            case 5:
                Intent intent2 = (Intent) value;
                intent2.getClass();
                host.secondIntentLauncher.launch(intent2);
                return Unit.INSTANCE;
            case 6:
                Intent intent3 = (Intent) value;
                intent3.getClass();
                host.thirdIntentLauncher.launch(intent3);
                return Unit.INSTANCE;
            case 7:
                Intent intent4 = (Intent) value;
                intent4.getClass();
                host.fourthIntentLauncher.launch(intent4);
                return Unit.INSTANCE;
            case 8:
                Intent intent5 = (Intent) value;
                intent5.getClass();
                host.fifthIntentLauncher.launch(intent5);
                return Unit.INSTANCE;
            case 9:
                Intent intent6 = (Intent) value;
                intent6.getClass();
                host.sixthIntentLauncher.launch(intent6);
                return Unit.INSTANCE;
            case 10:
                Intent intent7 = (Intent) value;
                intent7.getClass();
                host.seventhIntentLauncher.launch(intent7);
                return Unit.INSTANCE;
            case 11:
                Intent intent8 = (Intent) value;
                intent8.getClass();
                host.eighthIntentLauncher.launch(intent8);
                return Unit.INSTANCE;
            case 12:
                // The annotation controller's result is returned unchanged, so whatever it reports
                // about the touch reaches the caller.
                MotionEvent motionEvent = (MotionEvent) value;
                motionEvent.getClass();
                return host.annotationController.handleTouch(motionEvent);
            case 13:
                MotionEvent motionEvent2 = (MotionEvent) value;
                motionEvent2.getClass();
                FormFieldController formFieldController = host.formFieldController;
                formFieldController.getClass();
                PDFView pdfView2 = formFieldController.binding.pdfView;
                float x = motionEvent2.getX();
                float y = motionEvent2.getY();
                TappedFormField formField = null;
                // When k is null no field can be found, and the branch ends by returning false.
                if (pdfView2.k != null) {
                    // Subtracting the current offsets turns view coordinates into document-space
                    // ones; for example, a tap at x 100 with an x offset of -500 gives 600.
                    float currentXOffset = (-pdfView2.getCurrentXOffset()) + x;
                    float currentYOffset = (-pdfView2.getCurrentYOffset()) + y;
                    FormDocument formDocument = pdfView2.k;
                    // When c0 is true the y value is passed first and x second to the page search;
                    // otherwise the order is reversed.
                    int indexOfPage = formDocument.getPageAtOffset(pdfView2.c0 ? currentYOffset : currentXOffset, pdfView2.c0 ? currentXOffset : currentYOffset, pdfView2.getZoom());
                    // An index outside 0 to pageCount - 1, including a negative result, means no
                    // page was hit.
                    if (indexOfPage >= 0 && indexOfPage < pdfView2.k.pageCount) {
                        FormDocument formDocument2 = pdfView2.k;
                        formDocument2.loadPage(indexOfPage);
                        PointF pagePoint = pdfView2.k.toPagePoint(indexOfPage, pdfView2.getZoom(), currentXOffset, currentYOffset);
                        try {
                            // The slop of 12 pixels per density unit is turned into page units by
                            // mapping a second point shifted right by it and measuring the
                            // distance. For example, density 3 gives 36 pixels, and if those map
                            // to 9 page units the tolerance is 9.
                            float touchSlop = pdfView2.getResources().getDisplayMetrics().density * 12.0f;
                            PointF slopPoint = pdfView2.k.toPagePoint(indexOfPage, pdfView2.getZoom(), currentXOffset + touchSlop, currentYOffset);
                            float tolerance = (float) Math.hypot(slopPoint.x - pagePoint.x, slopPoint.y - pagePoint.y);
                            // The rectangle array holds four floats per widget, as two opposite
                            // corners, and may be null for a page.
                            float[] widgetRects = (float[]) pdfView2.k.widgetRects.get(indexOfPage);
                            // When widget rectangles are known, only ask pdfium if the point lies inside one of them.
                            boolean insideWidget = true;
                            if (widgetRects != null) {
                                float pageX = pagePoint.x;
                                float pageY = pagePoint.y;
                                int i = 0;
                                while (true) {
                                    // The loop stops once fewer than four values remain, so a
                                    // trailing partial group is skipped; with 10 values it tests
                                    // the groups at 0 and 4 and ignores the last 2.
                                    if (i + 3 >= widgetRects.length) {
                                        insideWidget = false;
                                        break;
                                    }
                                    // min and max accept the corners in either order, and each
                                    // side is widened by the tolerance; a widget spanning x 10 to
                                    // 50 with tolerance 8 accepts x from 2 to 58.
                                    if (pageX >= Math.min(widgetRects[i], widgetRects[i + 2]) - tolerance && pageX <= Math.max(widgetRects[i], widgetRects[i + 2]) + tolerance && pageY >= Math.min(widgetRects[i + 1], widgetRects[i + 3]) - tolerance && pageY <= Math.max(widgetRects[i + 1], widgetRects[i + 3]) + tolerance) {
                                        break;
                                    }
                                    i += 4;
                                }
                            }
                            if (insideWidget) {
                                FormDocument formDocument3 = pdfView2.k;
                                PdfDocument.FormField formFieldAtPoint = null;
                                // A disposed document, a missing pdfDocument, a negative document
                                // page or a page that fails to open all leave the field null, so
                                // the tap is not consumed.
                                if (!formDocument3.isDisposed() && formDocument3.pdfDocument != null) {
                                    int documentPage = formDocument3.toDocumentPage(indexOfPage);
                                    if (documentPage >= 0) {
                                        boolean pageOpened;
                                        try {
                                            formDocument3.openPage(indexOfPage);
                                            pageOpened = true;
                                        } catch (PageRenderingException pageError) {
                                            pageOpened = false;
                                        }
                                        if (pageOpened) {
                                            // pdfium gets the same tolerance, already in page
                                            // units, for its own hit test.
                                            formFieldAtPoint = formDocument3.pdfiumCore.getFormFieldAtPoint(formDocument3.document, documentPage, pagePoint.x, pagePoint.y, tolerance);
                                        }
                                    }
                                }
                                if (formFieldAtPoint != null) {
                                    formField = new TappedFormField(indexOfPage, formFieldAtPoint);
                                }
                            }
                        } catch (Throwable error) {
                            // Any other failure during the hit test is logged and treated as a
                            // miss, so the branch returns false.
                            Log.e("PDFView", "findFormFieldAt: failed to hit-test form field", error);
                        }
                    }
                }
                // Read-only fields are never handled. Type 6 opens an editing dialog, type 2
                // toggles its checked state and type 3 is only ever set to checked. Any other type
                // returns false.
                if (formField != null && !formField.readOnly) {
                    int fieldType = formField.type;
                    if (fieldType == 6) {
                        MainActivity activity = formFieldController.activity;
                        EditText editText = new EditText(activity);
                        boolean multiline = formField.multiline;
                        String currentValue = formField.value;
                        // The input type depends on whether the field is multiline, and the cursor
                        // is placed after the existing value.
                        editText.setInputType(multiline ? 131073 : 1);
                        editText.setText(currentValue);
                        editText.setSelection(currentValue.length());
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
                        String fieldLabel = formField.label;
                        fieldLabel.getClass();
                        // The title falls back in steps. First comes the trimmed label. Next is
                        // the part of the name after its last dot (the whole name when there is no
                        // dot), with BRACKET_PATTERN matches removed and trimmed. Last is the
                        // form_field string. For example, a blank label with the name "form1.city"
                        // gives "city", unless the pattern matches inside it.
                        String title = StringsKt.trim((CharSequence) fieldLabel).toString();
                        if (title.length() <= 0) {
                            title = null;
                        }
                        if (title == null) {
                            String fieldName = formField.name;
                            fieldName.getClass();
                            title = StringsKt.trim((CharSequence) FormFieldController.BRACKET_PATTERN.replace(StringsKt.substringAfterLast(fieldName, '.', fieldName), "")).toString();
                            if (StringsKt.isBlank(title)) {
                                title = activity.getString(R.string.form_field);
                                title.getClass();
                            }
                        }
                        alertDialogBuilder.setTitle(title);
                        FrameLayout frameLayout = new FrameLayout(activity);
                        // The converted 24-unit padding is applied in full at the sides, halved at
                        // the top and left out at the bottom; a 48-pixel value gives a 24-pixel
                        // top.
                        int padding = (int) TypedValue.applyDimension(1, 24.0f, activity.getResources().getDisplayMetrics());
                        frameLayout.setPadding(padding, padding / 2, padding, 0);
                        frameLayout.addView(editText);
                        alertDialogBuilder.setView(frameLayout);
                        // OK hands the controller, field and edit box to FormFieldConfirmListener;
                        // Cancel has no listener and only closes the dialog.
                        alertDialogBuilder.setPositiveButton(R.string.ok, new FormFieldConfirmListener(formFieldController, formField, editText, 1));
                        alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                        alertDialogBuilder.show();
                        // Focus is requested after show, once the edit box is inside the displayed
                        // dialog.
                        editText.requestFocus();
                        return true;
                    }
                    if (fieldType != 2) {
                        if (fieldType == 3) {
                            formFieldController.setChecked(formField, true);
                            return true;
                        }
                        return false;
                    }
                    formFieldController.setChecked(formField, !formField.checked);
                    return true;
                }
                return false;
            case 14:
                MotionEvent motionEvent3 = (MotionEvent) value;
                motionEvent3.getClass();
                PDFView tapPdfView = host.binding.pdfView;
                // Link lookup uses the raw view coordinates. A found link consumes the tap even
                // when no LinkHandler is set, and in that case nothing else happens.
                LinkTapEvent hitResult = tapPdfView.findLinkAt(motionEvent3.getX(), motionEvent3.getY());
                if (hitResult == null) {
                    return false;
                }
                LinkHandler onResultListener = tapPdfView.getLinkHandler();
                if (onResultListener != null) {
                    onResultListener.handleLinkEvent(hitResult);
                }
                return true;
            case 15:
                MotionEvent motionEvent4 = (MotionEvent) value;
                motionEvent4.getClass();
                ContextHelper contextHelper = host.tapNavigation;
                contextHelper.getClass();
                AppPreferences appPreferences = (AppPreferences) contextHelper.extra;
                TapToTurnMode pageMode;
                // In single-page mode a tap in an edge zone turns the page, unless it hits a link.
                if (appPreferences.getBoolean("singlePageMode", false) && (pageMode = appPreferences.getTapToTurnMode()) != TapToTurnMode.OFF) {
                    PDFView pdfView3 = ((ActivityBinding) contextHelper.context).pdfView;
                    // Any zoom above 1 turns off page turning, so a tap at zoom 1.5 returns false,
                    // while a tap at exactly 1.0 goes on.
                    if (!(pdfView3.getZoom() > 1.0f)) {
                        int ordinal = pageMode.ordinal();
                        // Ordinal 0 uses the left and right quarters of the width. direction
                        // becomes 1 unless F() is true. The right quarter keeps direction, the
                        // left quarter negates it and the middle half returns false. With width
                        // 1000 and F() false, x 800 gives 1, x 100 gives -1 and x 500 gives false.
                        if (ordinal == 0) {
                            if (!pdfView3.F()) {
                                direction = 1;
                            }
                            if (!(motionEvent4.getX() >= ((float) pdfView3.getWidth()) * 0.75f)) {
                                if (!(motionEvent4.getX() < ((float) pdfView3.getWidth()) * 0.25f)) {
                                    return false;
                                }
                                direction = -direction;
                            }
                            // The target page comes from getPageInDirection applied to the
                            // source's current page, and it is jumped to with true; a non-null x
                            // result falls through to return false.
                            if (pdfView3.x(motionEvent4.getX(), motionEvent4.getY()) == null) {
                                pdfView3.jumpTo(pdfView3.getPageInDirection(((Container) contextHelper.source).currentPage, direction), true);
                                return true;
                            }
                        } else if (ordinal != 1) {
                            // Ordinal 2 never handles taps, and any other unknown ordinal throws.
                            if (ordinal == 2) {
                                return false;
                            }
                            throw new NoWhenBranchMatchedException();
                        } else {
                            // Ordinal 1 uses the bottom and top quarters of the height without
                            // calling F(). The bottom quarter gives 1, the top quarter keeps -1
                            // and the middle half returns false. With height 2000, y 1600 gives 1
                            // and y 300 gives -1.
                            if (motionEvent4.getY() >= ((float) pdfView3.getHeight()) * 0.75f) {
                                direction = 1;
                            } else if (!(motionEvent4.getY() < ((float) pdfView3.getHeight()) * 0.25f)) {
                                return false;
                            }
                            if (pdfView3.x(motionEvent4.getX(), motionEvent4.getY()) == null) {
                                pdfView3.jumpTo(pdfView3.getPageInDirection(((Container) contextHelper.source).currentPage, direction), true);
                                return true;
                            }
                        }
                    }
                }
                return false;
            case 16:
                ((MotionEvent) value).getClass();
                AnnotationController annotationController = host.annotationController;
                // The selection is cleared only when one exists, but the menu is dismissed and the
                // touch consumed every time.
                if (annotationController.selection != null) {
                    annotationController.clearSelection();
                }
                annotationController.selectionMenu.dismiss();
                return Boolean.TRUE;
            case 17:
                ImportRequest importRequest = (ImportRequest) value;
                importRequest.getClass();
                // This request is now the one the copy-consent prompt is about.
                host.current = importRequest;
                // Posting to the root view runs the TaskRunnable on a later turn of the main
                // message queue, after this call has returned, with host.current already set.
                host.binding.root.post(new TaskRunnable(10, host, importRequest));
                return Unit.INSTANCE;
            default:
                SaveResult saveResult = (SaveResult) value;
                saveResult.getClass();
                Activity activity2 = host.activity;
                // A finishing or destroyed activity returns at once, before the progress view, any
                // flag or any dialog is touched.
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return Unit.INSTANCE;
                }
                // The saver's fields are cast to their concrete types, and the progress indicator
                // is then hidden for every outcome.
                AnnotationSaver annotationSaver = host.annotationSaver;
                AnnotationState viewState = (AnnotationState) annotationSaver.state;
                MainActivity context = (MainActivity) annotationSaver.activity;
                ((SaveProgress) annotationSaver.adHandler).hide();
                // The save has ended: another may start.
                ((AnnotationState) ((DocumentRepository) annotationSaver.stateHolder).documentState).saveInProgress = false;
                if (saveResult instanceof SaveSuccess) {
                    SaveSuccess saveSuccess = (SaveSuccess) saveResult;
                    DocumentRepository repository = (DocumentRepository) annotationSaver.stateHolder;
                    ActivityBinding activityBinding = (ActivityBinding) annotationSaver.settings;
                    Container document = (Container) annotationSaver.documentSource;
                    boolean useProvidedState = saveSuccess.applied;
                    Uri effectiveUri = saveSuccess.uri;
                    // An unapplied success only drops the pending action and URI; the document,
                    // caches, task title and snackbar stay as they were.
                    if (!useProvidedState) {
                        viewState.pendingSave = null;
                        viewState.pendingUri = null;
                    } else {
                        document.uri = effectiveUri;
                        String savedTitle = saveSuccess.title;
                        savedTitle.getClass();
                        document.title = savedTitle;
                        document.contentKey = saveSuccess.contentKey;
                        PDFView pdfView4 = activityBinding.pdfView;
                        File cacheDir = context.getCacheDir();
                        cacheDir.getClass();
                        // Highlights are stored in the cache directory under the new content key,
                        // with the page count and a flag that is true when the document has a
                        // password.
                        LoaderCallback.storeHighlights(pdfView4, cacheDir, saveSuccess.contentKey, activityBinding.pdfView.getPageCount(), saveSuccess.highlights, viewState.documentOptions, document.password != null);
                        ((ConcurrentHashMap) repository.sessionInfo).clear();
                        boolean writable = saveSuccess.writable;
                        AnnotationState recent = (AnnotationState) repository.documentState;
                        recent.recentUri = effectiveUri;
                        // The recent entry is marked writable only when a URI exists, so a
                        // writable result with a null URI stores false.
                        recent.recentUriWritable = effectiveUri != null && writable;
                        ((CacheStore) annotationSaver.flagProvider).invalidate();
                        context.setTaskDescription(new ActivityManager.TaskDescription(document.title));
                        ConstraintLayout constraintLayout = activityBinding.root;
                        CommonUtils.showSnackbar(constraintLayout, constraintLayout, R.string.highlights_saved, -1);
                        // The pending action and URI are read and cleared before handleSave runs,
                        // so anything handleSave stores into them survives; a null pending action
                        // means nothing is replayed.
                        PendingSave pendingSave = viewState.pendingSave;
                        Uri pendingUri = viewState.pendingUri;
                        viewState.pendingSave = null;
                        viewState.pendingUri = null;
                        if (pendingSave != null) {
                            context.handleSave(pendingSave, pendingUri);
                        }
                    }
                } else {
                    // An unknown result subtype throws without showing a dialog.
                    if (!(saveResult instanceof SaveFailure)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // A failure drops any pending action, so nothing queued behind the save runs.
                    viewState.pendingSave = null;
                    viewState.pendingUri = null;
                    SaveFailure saveFailure = (SaveFailure) saveResult;
                    boolean incomplete = saveFailure.overwritesSource;
                    String rescuePath = saveFailure.rescueFileName;
                    String message;
                    int titleRes;
                    // overwritesSource takes priority over unconfirmed. An incomplete save shows
                    // the incomplete title, with the rescue path in the message when there is one.
                    // An unconfirmed save never mentions a rescue path. Any other failure shows
                    // the failed title, again naming the rescue path when present.
                    if (incomplete) {
                        if (rescuePath != null) {
                            message = context.getString(R.string.annotation_save_incomplete_rescue_message, rescuePath);
                            message.getClass();
                        } else {
                            message = context.getString(R.string.annotation_save_incomplete_message);
                            message.getClass();
                        }
                        titleRes = R.string.annotation_save_incomplete_title;
                    } else if (saveFailure.unconfirmed) {
                        message = context.getString(R.string.annotation_save_unconfirmed_message);
                        message.getClass();
                        titleRes = R.string.annotation_save_unconfirmed_title;
                    } else {
                        titleRes = R.string.annotation_save_failed_title;
                        if (rescuePath != null) {
                            message = context.getString(R.string.annotation_save_failed_rescue_message, rescuePath);
                            message.getClass();
                        } else {
                            message = context.getString(R.string.annotation_save_failed_message);
                            message.getClass();
                        }
                    }
                    MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(context);
                    alertDialogBuilder2.setTitle(titleRes);
                    alertDialogBuilder2.setMessage(message);
                    // The copy action is wired to a CopyClickListener of kind 0 on the same saver;
                    // Cancel only closes the dialog.
                    alertDialogBuilder2.setPositiveButton(R.string.annotation_save_copy_action, new CopyClickListener(annotationSaver, 0));
                    alertDialogBuilder2.setNegativeButton(R.string.cancel, null);
                    alertDialogBuilder2.show();
                }
                result = Unit.INSTANCE;
                return result;
        }
    }
}
