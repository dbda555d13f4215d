/*
 * Holds three suspend bodies for the reader's main activity, chosen by variant. Variant 0 reopens
 * the current document when a password is stored, or else shows a password dialog. Variant 1
 * builds a sorted, newline-joined list of the fonts used in at most the first 50 pages. Variant 2
 * describes the page size, naming a standard paper size when every valid page matches. create
 * copies the variant into a fresh instance, and invoke runs it at once, resumed with Unit. No body
 * suspends, so each result comes straight back from invokeSuspend. Variants 1 and 2 throw if the
 * activity's binding is not yet set.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.util.SizeF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class PdfDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final MainActivity activity;

    /**
     * Arity 2 matches Function2: a receiver value plus the continuation.
     */
    public PdfDialogCoroutine(MainActivity activity, Continuation completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored. Any variant other than 0 or 1 is recreated as 2, matching
        // the default branch of invokeSuspend.
        int id = this.variant;
        MainActivity context = this.activity;
        switch (id) {
            case 0:
                return new PdfDialogCoroutine(context, completion, 0);
            case 1:
                return new PdfDialogCoroutine(context, completion, 1);
            default:
                return new PdfDialogCoroutine(context, completion, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String str = null;
        switch (this.variant) {
            case 0: {
                // Rethrows if resumed with a failure; invoke always resumes with Unit.
                ResultKt.throwOnFailure(result);
                MainActivity mainActivity = this.activity;
                Container container = mainActivity.getViewModel().document;
                // With a stored password, the document is opened again directly, with the flag set
                // to false.
                if (container.password != null) {
                    mainActivity.displayFromUri(container.uri, false);
                } else if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    View inflate = mainActivity.getLayoutInflater().inflate(R.layout.password_dialog, null, false);
                    int i2 = R.id.passwordInput;
                    EditText passwordInput = (EditText) inflate.findViewById(R.id.passwordInput);
                    // If a required view is missing, the error is reported and null is returned
                    // instead of Unit.
                    if (passwordInput == null) {
                        ErrorReporter2.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
                        return null;
                    }
                    int i3 = R.id.savePassword;
                    MaterialCheckBox savePassword = (MaterialCheckBox) inflate.findViewById(R.id.savePassword);
                    if (savePassword == null) {
                        ErrorReporter2.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
                        return null;
                    }
                    // The inflated root is cast to LinearLayout, so the password layout's root
                    // must be one.
                    LinearLayout layout = (LinearLayout) inflate;
                    AppComponent appComponent = new AppComponent(layout, passwordInput, savePassword);

                    final Container launchPdf = mainActivity.getViewModel().document;
                    final AppComponent launchPdf2 = appComponent;
                    // The ConfigStore is built from the activity, its class, and the
                    // displayFromUri(Uri, boolean) name and signature. It goes to the positive
                    // button's listener together with the document and the dialog views.
                    final ConfigStore configStore = new ConfigStore(2, mainActivity, MainActivity.class, "displayFromUri", "displayFromUri(Landroid/net/Uri;Z)V", 0, 0, 0);
                    launchPdf.getClass();
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(mainActivity);
                    alertDialogBuilder.setTitle(R.string.protected_pdf);
                    alertDialogBuilder.setView(layout);
                    alertDialogBuilder.setIcon(R.drawable.lock_icon);
                    alertDialogBuilder.setPositiveButton(R.string.ok, new DialogButtonListener(launchPdf, launchPdf2, configStore, 3));
                    Dialog dialog2 = alertDialogBuilder.create();
                    // Touching outside no longer dismisses the dialog; only that setting is
                    // changed, so the dialog stays cancelable in other ways.
                    dialog2.setCanceledOnTouchOutside(false);
                    dialog2.show();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                List paperSizes = PdfInfo.PAPER_SIZES;
                MainActivity mainActivity = this.activity;
                ActivityBinding activityBinding = mainActivity.binding;
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                PDFView pdfView = activityBinding.pdfView;
                String str2 = mainActivity.getString(R.string.font_embedded);
                str2.getClass();
                String embedded = str2;
                String str3 = mainActivity.getString(R.string.font_not_embedded);
                str3.getClass();
                String notEmbedded = str3;
                PdfFile pdfFile = pdfView.getPdfFile();
                List fonts;
                // With no loaded file the font list is empty, and the result ends up null.
                if (pdfFile == null) {
                    fonts = Collections.EMPTY_LIST;
                } else {
                    ArrayList collected = new ArrayList<>();
                    // A disposed or partly loaded file also leaves the list empty.
                    if (!pdfFile.isDisposed() && pdfFile.pdfiumCore != null && pdfFile.pdfDocument != null) {
                        // fonts are collected from the first 50 pages at most
                        int pageLimit = Math.min(pdfFile.pagesCount, 50);
                        for (int page = 0; page < pageLimit; page++) {
                            // documentPage maps a view page index to a document page; pages that
                            // map to a negative value are skipped.
                            int documentPage = pdfFile.documentPage(page);
                            if (documentPage >= 0) {
                                for (PdfDocument.FontInfo info : pdfFile.pdfiumCore.getPageFonts(pdfFile.pdfDocument, documentPage)) {
                                    // contains relies on FontInfo equality, so a font used on
                                    // several pages is listed once. The scan over the list makes
                                    // this quadratic in the number of fonts.
                                    if (!collected.contains(info)) {
                                        collected.add(info);
                                    }
                                }
                            }
                        }
                    }
                    fonts = collected;
                }
                if (!fonts.isEmpty()) {
                    Iterable sorted = CollectionsKt.sortedWith(fonts, new SortComparator(18));
                    ArrayList<String> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                    for (PdfDocument.FontInfo it2 : (Iterable<PdfDocument.FontInfo>) sorted) {
                        // Each entry reads as the font name followed by the embedded or
                        // not-embedded label in parentheses.
                        entries.add(it2.getName() + " (" + (it2.isEmbedded() ? embedded : notEmbedded) + ")");
                    }
                    List<String> mutable = new ArrayList<>(entries);
                    // A final ellipsis line marks pages that were not scanned; for example, a
                    // 120-page file lists the fonts of pages 0 to 49 and then the ellipsis.
                    if (pdfView.getPageCount() > 50) {
                        mutable.add("…");
                    }
                    // Joined with newlines, with no prefix or suffix and a limit of -1 (no limit),
                    // so the truncation text is never used.
                    str = CollectionsKt.joinToString(mutable, "\n", "", "", -1, "...", null);
                }
                return str;
            }
            default: {
                ResultKt.throwOnFailure(result);
                List paperSizes2 = PdfInfo.PAPER_SIZES;
                MainActivity mainActivity = this.activity;
                ActivityBinding activityBinding2 = mainActivity.binding;
                if (activityBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                PDFView pdfView2 = activityBinding2.pdfView;
                String str4 = mainActivity.getString(R.string.pdf_page_size_mixed);
                str4.getClass();
                // Collects the original size of every page. An index beyond the size list yields 0
                // × 0, and with no loaded file the page is skipped.
                IntRange pageIndices = RangesKt.until(0, pdfView2.getPageCount());
                ArrayList sizes = new ArrayList();
                Iterator it3 = pageIndices.iterator();
                while (it3.hasNext()) {
                    int page = ((IntIterator) it3).nextInt();
                    PdfFile pdfFile = pdfView2.getPdfFile();
                    SizeF g;
                    if (pdfFile == null) {
                        g = null;
                    } else {
                        List pageSizes = pdfFile.getOriginalPageSizes();
                        if (page >= 0 && page < pageSizes.size()) {
                            g = (SizeF) pageSizes.get(page);
                        } else {
                            g = new SizeF(0.0f, 0.0f);
                        }
                    }
                    if (g != null) sizes.add(g);
                }

                ArrayList filteredSizes = new ArrayList();
                for (Object obj : sizes) {
                    SizeF it4 = (SizeF) obj;
                    // Pages with a zero width or height are dropped, so if no page has a usable
                    // size the result is null.
                    if (it4.getWidth() > 0.0f && it4.getHeight() > 0.0f) {
                        filteredSizes.add(obj);
                    }
                }
                if (!filteredSizes.isEmpty()) {
                    // The first valid page is the reference. Every page, the reference included,
                    // is compared with it after both pass through normalizedSize, allowing 2
                    // points of difference on each side.
                    final SizeF reference = (SizeF) CollectionsKt.first(filteredSizes);
                    boolean sameAsReference = true;
                    if (!filteredSizes.isEmpty()) {
                        for (Object element : filteredSizes) {
                            SizeF size = (SizeF) element;
                            Pair d = PdfInfo.normalizedSize(size);
                            float t1w = ((Number) d.getFirst()).floatValue();
                            float t1h = ((Number) d.getSecond()).floatValue();
                            Pair d2 = PdfInfo.normalizedSize(reference);
                            float t2w = ((Number) d2.getFirst()).floatValue();
                            float t2h = ((Number) d2.getSecond()).floatValue();
                            // For example, normalized pairs of 595 × 842 and 596 × 841 differ by 1
                            // and 1, so they match; 612 against 595 differs by 17, so the pages
                            // count as mixed.
                            if (!(Math.abs(t1w - t2w) <= 2.0f) || !(Math.abs(t1h - t2h) <= 2.0f)) {
                                sameAsReference = false;
                                break;
                            }
                        }
                    }
                    if (sameAsReference) {
                        // points to millimetres
                        int mmW = MathKt.roundToInt(reference.getWidth() * 0.35277778f);
                        int mmH = MathKt.roundToInt(reference.getHeight() * 0.35277778f);
                        Pair d3 = PdfInfo.normalizedSize(reference);
                        float w = ((Number) d3.getFirst()).floatValue();
                        float h = ((Number) d3.getSecond()).floatValue();
                        Object obj3 = null;
                        // PAPER_SIZES entries are pairs of a name and a width-height pair. The
                        // first entry within 2 points of the normalized reference on both sides
                        // supplies the name.
                        for (Object entry : PdfInfo.PAPER_SIZES) {
                            Pair dimensions = (Pair) ((Pair) entry).getSecond();
                            if (Math.abs(w - ((Number) dimensions.getFirst()).floatValue()) <= 2.0f && Math.abs(h - ((Number) dimensions.getSecond()).floatValue()) <= 2.0f) {
                                obj3 = entry;
                                break;
                            }
                        }
                        Pair match = (Pair) obj3;
                        String name = match != null ? (String) match.getFirst() : null;
                        String detailed = mmW + " × " + mmH + " mm";
                        // With a match the text is the name followed by the millimetre size in
                        // parentheses; without one it is just, for example, "210 × 297 mm".
                        return name != null ? name + " (" + detailed + ")" : detailed;
                    }
                    // If any page falls outside the tolerance, the mixed-size string is returned.
                    return str4;
                }
                return str;
            }
        }
    }

    @Override
    public final Object invoke(Object maybeCoroutineContext, Object maybeContinuation) {
        switch (this.variant) {
            // Variant 0 discards its result and always yields Unit; the others return their
            // string, or null.
            case 0:
                ((PdfDialogCoroutine) create(maybeCoroutineContext, (Continuation) maybeContinuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                return ((PdfDialogCoroutine) create(maybeCoroutineContext, (Continuation) maybeContinuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PdfDialogCoroutine) create(maybeCoroutineContext, (Continuation) maybeContinuation)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
