/*
 * Maps an integer action code to one query or command on a PdfFragmentHolder, so one Function0
 * class can stand in for many parameterless callbacks. Each instance fixes its code at
 * construction, and invoke dispatches through getValue. That switch either reads state from the
 * holder's sub-controllers (menu flags, theme preferences, edit history, bookmarks) or triggers a
 * side effect on them. Query codes return a Boolean, code 10 returns a SharePayload and command
 * codes return Unit; the signature dialog returns null when its layout lacks a required view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.about.AboutActivity;
import com.gitlab.dorleria.MjPdfReader.ui.links.LinksActivity;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.gitlab.dorleria.MjPdfReader.ui.reader.annotation.SignatureView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActionSupplier implements Function0 {
    /**
     * Selects the branch of getValue and never changes, so an instance always performs the same
     * query or command.
     */
    public final int action;
    /**
     * Source of every piece of state and every controller that the branches read or act on.
     */
    public final PdfFragmentHolder host;

    public ActionSupplier(PdfFragmentHolder host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        // Delegates to getValue, so calling the Function0 and calling getValue directly give
        // identical results.
        return getValue();
    }

    public final Object getValue() {
        boolean z;
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        PdfFragmentHolder pdfFragmentHolder = this.host;
        // Cases 0 to 6 and 8 return Booleans, case 10 returns a payload, and the remaining cases
        // act and return Unit, apart from the null path of case 18.
        switch (i) {
            case 0:
                return Boolean.valueOf(pdfFragmentHolder.menuState.showPrimaryActions);
            case 1:
                MainViewState mainViewState = pdfFragmentHolder.themeState;
                Context context = (MainActivity) mainViewState.activity;
                AppPreferences storageSettings = (AppPreferences) mainViewState.settings;
                String l = storageSettings.getThemeMode();
                // "system" follows the device night mode and "dark" forces true; any other stored
                // value gives false.
                if (l.equals("system")) {
                    // uiMode is masked with 0x30 (UI_MODE_NIGHT_MASK) and compared with 0x20
                    // (UI_MODE_NIGHT_YES). For example, uiMode 0x21 masks to 0x20 and counts as
                    // dark, while 0x11 masks to 0x10 and does not.
                    if ((context.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32) {
                        return true;
                    }
                    return false;
                } else if (l.equals("dark")) {
                    return true;
                } else {
                    return false;
                }
            case 2:
                // True while at least one undo step is stored.
                if (pdfFragmentHolder.editHistory.undoStack.isEmpty()) {
                    return false;
                }
                return true;
            case 3:
                // True while at least one redo step is stored.
                if (pdfFragmentHolder.editHistory.redoStack.isEmpty()) {
                    return false;
                }
                return true;
            case 4:
                EditHistory editHistory = pdfFragmentHolder.editHistory;
                // True if either stack holds an entry; false only when both are empty.
                if (!editHistory.undoStack.isEmpty() || !editHistory.redoStack.isEmpty()) {
                    return true;
                }
                return false;
            case 5: {
                BookmarkController bookmarkController = pdfFragmentHolder.bookmarks;
                AnnotationState annotationState = bookmarkController.state;
                // The current page is expanded to the progression from pageRange, and the result
                // is true as soon as any of its pages is in bookmarkedPages. An empty progression
                // yields false.
                IntProgression pages = bookmarkController.pageRange(annotationState.document.currentPage);
                if (!(pages instanceof Collection) || !((Collection) pages).isEmpty()) {
                    IntProgressionIterator it = (IntProgressionIterator) pages.iterator();
                    while (it.hasNext()) {
                        if (annotationState.bookmarkedPages.contains(it.nextInt())) {
                            return true;
                        }
                    }
                }
                return false;
            }
            case 6:
                return Boolean.valueOf(pdfFragmentHolder.menuState.showExtraActions);
            case 7:
                pdfFragmentHolder.toolbar.toggle();
                return unit;
            case 8:
                return Boolean.valueOf(pdfFragmentHolder.menuState.showEditActions);
            case 9:
                pdfFragmentHolder.thumbnails.show();
                return unit;
            case 10:
                Container container = pdfFragmentHolder.document;
                // Bundles the open document's uri and name into a SharePayload, the only branch
                // whose result is neither a Boolean nor Unit.
                return new SharePayload(container.uri, container.name);
            case 11:
                pdfFragmentHolder.search.findNext(null, null);
                return unit;
            case 12:
                pdfFragmentHolder.annotations.reset();
                return unit;
            case 13:
                MainActivity mainActivity = pdfFragmentHolder.activity;
                Uri uri = pdfFragmentHolder.document.uri;
                mainActivity.displayFromUri(uri, false);
                return unit;
            case 14:
                Context context2 = pdfFragmentHolder.activity;
                context2.startActivity(new Intent(context2, AboutActivity.class));
                return unit;
            case 15:
                pdfFragmentHolder.links.showMenu();
                return unit;
            case 16:
                BookmarkController bookmarkController = pdfFragmentHolder.bookmarks;
                ActivityBinding selectionViews = bookmarkController.binding;
                AnnotationState annotationState = bookmarkController.state;
                // When bookmarking is disallowed, the toggle does nothing and still returns Unit.
                if (bookmarkController.settings.isBookmarkingAllowed()) {
                    Container container3 = annotationState.document;
                    Set set = annotationState.bookmarkedPages;
                    String str = container3.fileHash;
                    // The hash is needed by the persistence task launched below, so without it the
                    // toggle stops here and shows a short snackbar (duration -1 is
                    // Snackbar.LENGTH_SHORT).
                    if (str == null) {
                        ConstraintLayout constraintLayout = selectionViews.root;
                        Snackbar.make(constraintLayout, R.string.bookmark_hash_unavailable, -1).show();
                    } else {
                        int i3 = container3.currentPage;
                        IntProgression pages = bookmarkController.pageRange(i3);
                        // Collects the already bookmarked pages of the current range, and this
                        // list decides the direction of the toggle. For example, with range 4..5
                        // and page 5 bookmarked, the list is [5] and page 5 is removed; with
                        // neither page bookmarked the list is empty and only page 4, the current
                        // page, is added.
                        ArrayList arrayList = new ArrayList();
                        IntProgressionIterator it = (IntProgressionIterator) pages.iterator();
                        while (it.hasNext()) {
                            Object page = it.next();
                            if (set.contains(((Number) page).intValue())) {
                                arrayList.add(page);
                            }
                        }
                        boolean isEmpty = arrayList.isEmpty();
                        // Adding a bookmark is refused in incognito mode: a confirm dialog appears
                        // instead, and confirming runs exitIncognito. Removing bookmarks is still
                        // allowed in incognito.
                        if (isEmpty && (Boolean) bookmarkController.incognito.invoke()) {
                            Context context3 = selectionViews.root.getContext();
                            String string = context3.getString(R.string.bookmark_incognito_blocked_message);
                            ColorUtils.showConfirmDialog(context3, R.string.bookmark_incognito_blocked_title, string, R.string.incognito_exit, bookmarkController.exitIncognito);
                        } else if (!isEmpty || bookmarkController.history.isEnabled()) {
                            if (isEmpty) {
                                set.add(i3);
                            } else {
                                // Removes every bookmarked page of the range, not only the current
                                // page, so one toggle clears the whole range.
                                set.removeAll(CollectionsKt.toSet(arrayList));
                            }
                            // The set is changed and refresh is called first. BookmarkUpdateTask
                            // is then launched on the controller's scope with the direction, the
                            // hash, the page and the removed pages, and the launch returns without
                            // waiting for the task.
                            bookmarkController.refresh(i3);
                            BuildersKt.launch(bookmarkController.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BookmarkUpdateTask(isEmpty, bookmarkController, str, i3, arrayList, null));
                        } else {
                            ConstraintLayout constraintLayout2 = selectionViews.root;
                            Snackbar.make(constraintLayout2, R.string.history_action_blocked, -1).show();
                        }
                    }
                }
                return unit;
            case 17:
                LinksController controlsTouchListener = pdfFragmentHolder.links;
                Context context4 = controlsTouchListener.context;
                Intent intent = new Intent(context4, LinksActivity.class);
                Container container4 = controlsTouchListener.document;
                // String.valueOf turns a null uri into the text "null". The password and the
                // current incognito flag travel with the path, and the result comes back through
                // linksLauncher.
                intent.putExtra("filePathKey", String.valueOf(container4.uri));
                intent.putExtra("password", container4.password);
                intent.putExtra("incognito", ((Boolean) controlsTouchListener.incognito.invoke()).booleanValue());
                IntentHelper.attachUri(intent, String.valueOf(container4.uri));
                controlsTouchListener.linksLauncher.launch(intent);
                return unit;
            case 18:
                ViewState viewState = pdfFragmentHolder.signature;
                MainActivity mainActivity2 = (MainActivity) viewState.activity;
                ActivityBinding selectionViews2 = (ActivityBinding) viewState.binding;
                // The PDF view places a signature on the page at once (PDFView.addInk), so no
                // placement is ever left pending and the dialog always opens.
                {
                    // The layout is inflated without a parent. Each required view is looked up in
                    // turn, and i4 holds the ID being checked, so the report below names the first
                    // missing view.
                    View inflate = LayoutInflater.from(mainActivity2).inflate(R.layout.dialog_signature, null, false);
                    int i4 = R.id.signatureColorBlackButton;
                    FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.signatureColorBlackButton);
                    if (frameLayout != null) {
                        i4 = R.id.signatureColorBlackSwatch;
                        MaterialCardView materialCardView = (MaterialCardView) inflate.findViewById(R.id.signatureColorBlackSwatch);
                        if (materialCardView != null) {
                            i4 = R.id.signatureColorBlueButton;
                            FrameLayout frameLayout2 = (FrameLayout) inflate.findViewById(R.id.signatureColorBlueButton);
                            if (frameLayout2 != null) {
                                i4 = R.id.signatureColorBlueSwatch;
                                MaterialCardView materialCardView2 = (MaterialCardView) inflate.findViewById(R.id.signatureColorBlueSwatch);
                                if (materialCardView2 != null) {
                                    i4 = R.id.signatureColorGreenButton;
                                    FrameLayout frameLayout3 = (FrameLayout) inflate.findViewById(R.id.signatureColorGreenButton);
                                    if (frameLayout3 != null) {
                                        i4 = R.id.signatureColorGreenSwatch;
                                        MaterialCardView materialCardView3 = (MaterialCardView) inflate.findViewById(R.id.signatureColorGreenSwatch);
                                        if (materialCardView3 != null) {
                                            i4 = R.id.signatureColorRedButton;
                                            FrameLayout frameLayout4 = (FrameLayout) inflate.findViewById(R.id.signatureColorRedButton);
                                            if (frameLayout4 != null) {
                                                i4 = R.id.signatureColorRedSwatch;
                                                MaterialCardView materialCardView4 = (MaterialCardView) inflate.findViewById(R.id.signatureColorRedSwatch);
                                                if (materialCardView4 != null) {
                                                    i4 = R.id.signatureView;
                                                    SignatureView signatureView = (SignatureView) inflate.findViewById(R.id.signatureView);
                                                    if (signatureView != null) {
                                                        Paint inkPaint = signatureView.paint;
                                                        LinearLayout linearLayout = (LinearLayout) inflate;
                                                        final AppComponent preferenceStore2 = new AppComponent(linearLayout, frameLayout, materialCardView, frameLayout2, materialCardView2, frameLayout3, materialCardView3, frameLayout4, materialCardView4, signatureView);
                                                        // A stored signature, when one exists, is loaded
                                                        // into the pad before the dialog opens.
                                                        SignatureData a = ((SignatureState) viewState.signatureStore).load();
                                                        if (a != null) {
                                                            signatureView.setSignature(a);
                                                        }
                                                        // The swatches are paired with their buttons in the
                                                        // order black, blue, red, green, and each carries a
                                                        // colour int that is compared with the current ink
                                                        // colour below.
                                                        final List M = CollectionsKt.listOf(new SignatureColorSwatch[]{new SignatureColorSwatch(frameLayout, materialCardView, -15066598), new SignatureColorSwatch(frameLayout2, materialCardView2, -14790718), new SignatureColorSwatch(frameLayout4, materialCardView4, -3790808), new SignatureColorSwatch(frameLayout3, materialCardView3, -13730510)});
                                                        // The theme's primary and outline colours and the
                                                        // screen density are passed to every swatch listener
                                                        // and to updateSwatches.
                                                        final int x = MaterialColors.getColor(linearLayout, R.attr.colorPrimary);
                                                        final int W = MaterialColors.getColor(linearLayout, R.attr.colorOutline);
                                                        final float f = mainActivity2.getResources().getDisplayMetrics().density;
                                                        Iterator it2 = M.iterator();
                                                        while (it2.hasNext()) {
                                                            SignatureColorSwatch signatureColorSwatch = (SignatureColorSwatch) it2.next();
                                                            signatureColorSwatch.hitTarget.setOnClickListener(new SwatchClickListener(preferenceStore2, signatureColorSwatch, M, x, W, f));
                                                        }
                                                        // Scans the swatches for the pad's current ink
                                                        // colour: z ends true on the first match and false
                                                        // when no swatch matches.
                                                        final int color = inkPaint.getColor();
                                                        Iterator it3 = M.iterator();
                                                        while (true) {
                                                            if (it3.hasNext()) {
                                                                if (((SignatureColorSwatch) it3.next()).color == color) {
                                                                    z = true;
                                                                    break;
                                                                }
                                                            } else {
                                                                z = false;
                                                                break;
                                                            }
                                                        }
                                                        // Fall back to black ink when the current color has no swatch
                                                        if (!z) {
                                                            signatureView.setInkColor(-15066598);
                                                        }
                                                        // The paint colour is read again here, after any
                                                        // fallback, instead of reusing color.
                                                        ViewState.updateSwatches(M, x, W, f, inkPaint.getColor());
                                                        final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(mainActivity2);
                                                        alertDialogBuilder.setTitle(R.string.signature_dialog_title);
                                                        LinearLayout linearLayout2 = (LinearLayout) preferenceStore2.primary;
                                                        alertDialogBuilder.setView(linearLayout2);
                                                        // The buttons get null listeners at this point and
                                                        // their real handlers after show through getButton.
                                                        // Handlers set that way run without the dialog
                                                        // dismissing itself on a tap.
                                                        alertDialogBuilder.setPositiveButton(R.string.signature_place, null);
                                                        alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                                                        alertDialogBuilder.setNeutralButton(R.string.signature_clear, null);
                                                        // Shown here, so that its buttons exist for the handlers below.
                                                        final AlertDialog f2 = alertDialogBuilder.show();
                                                        // -1 is DialogInterface.BUTTON_POSITIVE and -3 is
                                                        // BUTTON_NEUTRAL.
                                                        View h = f2.getButton(-1);
                                                        h.setOnClickListener(new ActionClickListener(preferenceStore2, viewState, f2, 6));
                                                        f2.getButton(-3).setOnClickListener(new MultiClickListener(11, preferenceStore2));
                                                        // Place starts enabled only when strokes have been
                                                        // drawn or a stored signature was loaded; the
                                                        // ink-changed callback is given this button for
                                                        // later changes.
                                                        h.setEnabled(!signatureView.strokes.isEmpty() || signatureView.signatureData != null);
                                                        signatureView.setOnInkChanged(new MultiCallback(10, h, preferenceStore2));
                                                        return unit;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a required view is missing: the error is reported and the
                    // branch returns null instead of Unit.
                    ErrorReporter2.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i4)));
                    unit = null;
                    return unit;
                }
            case 19:
                ViewState viewState2 = pdfFragmentHolder.annotations;
                // The store is cleared and the panel updated while the overlay is hidden, and the
                // overlay is shown again before the store reloads.
                viewState2.reset();
                OverlayController overlayController = (OverlayController) viewState2.overlay;
                overlayController.hide();
                PreferenceStore preferenceStore3 = (PreferenceStore) viewState2.store;
                preferenceStore3.clear();
                ((PanelController) viewState2.panel).update();
                overlayController.show();
                preferenceStore3.reload();
                return unit;
            default:
                // Handles any action code not matched above, including negative ones.
                pdfFragmentHolder.drawer.close();
                return unit;
        }
    }
}
