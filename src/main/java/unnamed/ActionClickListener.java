/*
 * Routes clicks for several unrelated controls through one View.OnClickListener, picking the
 * branch by actionId and casting the three untyped slots to whatever that branch expects. The
 * branches toggle or resync highlight-color list items, act on a book or backup record from an
 * options dialog, pass a string to a task, turn a drawn signature into normalized curve data and
 * place it on the current PDF page, swap the text-mode font family or theme, and toggle a note's
 * selection key. Callers must fill first, second and third in the order the chosen branch casts
 * them (first as obj3, second as obj2, third as obj); a mismatch throws ClassCastException on
 * click.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.annotation.SignatureView;
import com.google.android.material.snackbar.Snackbar;
import com.shockwave.pdfium.util.SizeF;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; 0 to 8 have their own cases and every other value falls to the
     * default selection toggle.
     */
    public final int actionId;
    /**
     * The three slots are untyped so that one class can serve every branch; each case casts them
     * to its own types.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The int action id comes last, after the three slots, which are stored in the same order they
     * are given.
     */
    public ActionClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.actionId = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        SignatureData signatureData;
        int i = this.actionId;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) obj3;
                ListItem listItem = (ListItem) obj2;
                ColorViewHolder colorViewHolder = (ColorViewHolder) obj;
                // A false result from the dispatcher means the selection was refused; the toast
                // reports the limit and the checkbox is left alone.
                if (!((Boolean) callbackDispatcher.invoke(listItem)).booleanValue()) {
                    Context context = colorViewHolder.itemView.getContext();
                    // The literal 6 is only the number formatted into the toast text.
                    String string = context.getString(R.string.highlight_colors_max_toast, 6);
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, string, 0).show();
                    return;
                }
                // Mirrors the item's selected flag, as it stands after the callback ran, back onto
                // the checkbox.
                colorViewHolder.checkBox.setChecked(listItem.selected);
                return;
            case 1:
                ArrayList arrayList = (ArrayList) obj3;
                ListAdapter2 listAdapter2 = (ListAdapter2) obj2;
                Button button = (Button) obj;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ListItem listItem2 = (ListItem) it.next();
                    HighlightColor.highlightColors.getClass();
                    // Each item becomes selected exactly when its key is in
                    // HighlightColor.enabledColors, which drops any unsaved toggles.
                    listItem2.selected = HighlightColor.enabledColors.contains(listItem2.key);
                }
                listAdapter2.notifyDataChanged();
                // Runs after the adapter refresh, so the button state is computed from the same
                // resynced items.
                CursorUtil.updateButton(button, arrayList);
                return;
            case 2:
                AlertDialog dialog = (AlertDialog) obj3;
                RecordOptionsDialog recordDialog = (RecordOptionsDialog) obj2;
                BackupRecord data = (BackupRecord) obj;
                // The dialog is closed before the coroutine is launched, so the work runs with the
                // dialog already gone.
                dialog.dismiss();
                BuildersKt.launch(recordDialog.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LinksLoadBlock(recordDialog, data, null, 17));
                return;
            case 3:
                AlertDialog dialog2 = (AlertDialog) obj3;
                RecordOptionsDialog recordDialog2 = (RecordOptionsDialog) obj2;
                BookItem book = (BookItem) obj;
                dialog2.dismiss();
                // Removal happens synchronously on the click thread, unlike the launched work in
                // the neighbouring cases.
                recordDialog2.repository.remove(book);
                return;
            case 4:
                RecordOptionsDialog recordDialog3 = (RecordOptionsDialog) obj3;
                BookItem book2 = (BookItem) obj2;
                BackupRecord data2 = (BackupRecord) obj;
                BuildersKt.launch(recordDialog3.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BookSaveBlock(recordDialog3, book2, data2, null));
                return;
            case 5:
                PdfRecordUpdateTask pdfRecordUpdateTask = (PdfRecordUpdateTask) obj3;
                String str = (String) obj2;
                AlertDialog alertDialog = (AlertDialog) obj;
                // The task receives the string before the dialog closes.
                pdfRecordUpdateTask.accept(str);
                alertDialog.dismiss();
                return;
            case 6:
                AppComponent appComponent = (AppComponent) obj3;
                ViewState viewState = (ViewState) obj2;
                AlertDialog signatureDialog = (AlertDialog) obj;
                SignatureView signatureView = (SignatureView) appComponent.secondary;
                ArrayList strokesSnapshot = signatureView.strokes;
                Paint paint = signatureView.paint;
                // A signatureData already held by the view is used as it is; curve data is only
                // rebuilt from raw strokes when it is null.
                SignatureData signatureData2 = signatureView.signatureData;
                if (signatureData2 != null) {
                    signatureData = signatureData2;
                } else {
                    // With no strokes there is nothing to place; signatureData stays null and the
                    // check further down skips saving and placement.
                    if (strokesSnapshot.isEmpty()) {
                        signatureData = null;
                    } else {
                        // Turn every stroke into a flat list of smoothed curve coordinates
                        ArrayList arrayList2 = new ArrayList();
                        for (Object obj4 : strokesSnapshot) {
                            List points = (List) obj4;
                            float[] fArr;
                            // Empty strokes yield null and are left out of the result list.
                            if (points.isEmpty()) {
                                fArr = null;
                            } else if (points.size() == 1) {
                                PointF pointF = (PointF) points.get(0);
                                float f = pointF.x;
                                float f2 = pointF.y;
                                // A single tap becomes four points 0.1 apart along x, e.g. (10,5)
                                // gives 10,5, 10.1,5, 10.2,5, 10.3,5, so a dot still has a
                                // drawable length.
                                fArr = new float[]{f, f2, f + 0.1f, f2, f + 0.2f, f2, f + 0.3f, f2};
                            } else {
                                // The flat list starts with the first point's x,y; every later
                                // segment adds two control points and an end point after it.
                                ArrayList arrayList3 = new ArrayList();
                                arrayList3.add(Float.valueOf(((PointF) points.get(0)).x));
                                arrayList3.add(Float.valueOf(((PointF) points.get(0)).y));
                                if (points.size() == 2) {
                                    PointF pointF2 = (PointF) points.get(0);
                                    PointF pointF3 = (PointF) points.get(1);
                                    SignatureView.appendCurve(arrayList3, pointF2.x, pointF2.y, pointF3.x, pointF3.y);
                                    fArr = CollectionsKt.toFloatArray(arrayList3);
                                } else {
                                    // The first segment runs from the first point to the midpoint
                                    // of points 0 and 1, so the curve starts on the touch point
                                    // itself.
                                    float f3 = ((PointF) points.get(0)).x;
                                    float f4 = ((PointF) points.get(0)).y;
                                    float f7 = (((PointF) points.get(0)).x + ((PointF) points.get(1)).x) / 2.0f;
                                    float f8 = (((PointF) points.get(0)).y + ((PointF) points.get(1)).y) / 2.0f;
                                    SignatureView.appendCurve(arrayList3, f3, f4, f7, f8);
                                    int lastIndex = points.size() - 1;
                                    int i2 = 1;
                                    // Each interior point acts as the control of a quadratic from
                                    // the previous midpoint to the next midpoint, written as a
                                    // cubic with controls two thirds of the way toward it.
                                    while (i2 < lastIndex) {
                                        float f9 = ((PointF) points.get(i2)).x;
                                        float f10 = ((PointF) points.get(i2)).y;
                                        float f11 = ((PointF) points.get(i2)).x;
                                        int i5 = i2 + 1;
                                        float f12 = (f11 + ((PointF) points.get(i5)).x) / 2.0f;
                                        float f13 = (((PointF) points.get(i2)).y + ((PointF) points.get(i5)).y) / 2.0f;
                                        // Example: previous midpoint (0,0), point (3,0), next
                                        // point (3,6) giving midpoint (3,3); the controls become
                                        // (2,0) and (3,1) and the segment ends at (3,3).
                                        arrayList3.add(Float.valueOf((f9 - f7) * 0.6666667f + f7));
                                        arrayList3.add(Float.valueOf((f10 - f8) * 0.6666667f + f8));
                                        arrayList3.add(Float.valueOf((f9 - f12) * 0.6666667f + f12));
                                        arrayList3.add(Float.valueOf((f10 - f13) * 0.6666667f + f13));
                                        arrayList3.add(Float.valueOf(f12));
                                        arrayList3.add(Float.valueOf(f13));
                                        i2 = i5;
                                        f7 = f12;
                                        f8 = f13;
                                    }
                                    // The last segment runs from the final midpoint to the final
                                    // point, so the curve ends exactly where the stroke ended.
                                    SignatureView.appendCurve(arrayList3, f7, f8, ((PointF) CollectionsKt.last(points)).x, ((PointF) CollectionsKt.last(points)).y);
                                    fArr = CollectionsKt.toFloatArray(arrayList3);
                                }
                            }
                            if (fArr != null) {
                                arrayList2.add(fArr);
                            }
                        }
                        SignatureData signatureData3 = null;
                        if (!arrayList2.isEmpty()) {
                            // The rectangle starts inverted (left and top at the float maximum,
                            // right and bottom at its negative), so the first coordinate replaces
                            // every edge.
                            RectF rectF = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -3.4028235E38f, -3.4028235E38f);
                            Iterator it2 = arrayList2.iterator();
                            while (it2.hasNext()) {
                                float[] fArr2 = (float[]) it2.next();
                                // Pairs are read as x at even and y at odd indexes; the j + 1
                                // bound ignores a trailing odd value.
                                for (int j = 0; j + 1 < fArr2.length; j += 2) {
                                    rectF.left = Math.min(rectF.left, fArr2[j]);
                                    rectF.right = Math.max(rectF.right, fArr2[j]);
                                    rectF.top = Math.min(rectF.top, fArr2[j + 1]);
                                    rectF.bottom = Math.max(rectF.bottom, fArr2[j + 1]);
                                }
                            }
                            // Drawings narrower than one unit are dropped, which also avoids
                            // dividing by a near-zero width below.
                            if (rectF.width() < 1.0f) {
                                signatureData = null;
                            } else {
                                // Normalize the strokes to the width of their bounds
                                rectF.inset((-paint.getStrokeWidth()) / 2.0f, (-paint.getStrokeWidth()) / 2.0f);
                                // Dividing by the grown width maps x onto 0..1 and y onto
                                // 0..aspect; e.g. bounds 200 by 50 with stroke 4 grow to 204 by
                                // 54, giving aspect about 0.265 and stroke width 4/204.
                                float width = 1.0f / rectF.width();
                                ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                                Iterator it3 = arrayList2.iterator();
                                while (it3.hasNext()) {
                                    float[] stroke = (float[]) it3.next();
                                    int length = stroke.length;
                                    float[] fArr3 = new float[length];
                                    for (int i3 = 0; i3 < length; i3++) {
                                        // Even indexes are x and are shifted by left, odd indexes
                                        // are y and are shifted by top, before the shared scale is
                                        // applied.
                                        fArr3[i3] = (i3 % 2 == 0 ? stroke[i3] - rectF.left : stroke[i3] - rectF.top) * width;
                                    }
                                    arrayList4.add(fArr3);
                                }
                                // Arguments are the normalized strokes, height over width, the
                                // stroke width in the same normalized units, and the paint color.
                                signatureData3 = new SignatureData(arrayList4, rectF.height() / rectF.width(), paint.getStrokeWidth() * width, paint.getColor());
                            }
                        }
                        signatureData = signatureData3;
                    }
                }
                if (signatureData != null) {
                    CacheStore cacheStore = (CacheStore) viewState.cache;
                    // The JSON file is only written when cacheStore.isEnabled() returns false.
                    if (!((Boolean) cacheStore.isEnabled()).booleanValue()) {
                        File file = ((FileStorage) viewState.storage).file;
                        // Any error while creating the folder or writing is swallowed, so a failed
                        // save never stops the signature from being placed.
                        try {
                            File parentFile = file.getParentFile();
                            if (parentFile != null) {
                                parentFile.mkdirs();
                            }
                            FilesKt.writeText(file, signatureData.toJson(), Charsets.UTF_8);
                        } catch (Throwable unused) {
                        }
                    }
                    // The dialog closes before placement is tried, so a failed placement is
                    // reported only by the snackbar.
                    signatureDialog.dismiss();
                    AnnotationState repositoryState = (AnnotationState) ((DocumentRepository) viewState.repository).documentState;
                    ((AnnotationState) viewState.state).lastDirty = repositoryState.dirty;
                    ActivityBinding activityBinding = (ActivityBinding) viewState.binding;
                    PDFView pDFView = activityBinding.pdfView;
                    ConstraintLayout constraintLayout = activityBinding.root;
                    float[][] strokes = (float[][]) signatureData.strokes.toArray(new float[0][]);
                    int i4 = signatureData.color;
                    float f16 = signatureData.strokeWidth;
                    float f17 = signatureData.aspect;
                    // Placement needs pDFView.i and pDFView.k to be non-null and a positive
                    // aspect; otherwise control falls to the failure snackbar after these checks.
                    if (pDFView.i != null && pDFView.k != null && !(f17 <= 0.0f)) {
                        float f18 = -pDFView.n;
                        // The point asked about is half the view size plus the negated n and o
                        // values, on each axis.
                        float width2 = (pDFView.getWidth() / 2.0f) + f18;
                        float f19 = -pDFView.o;
                        float height = (pDFView.getHeight() / 2.0f) + f19;
                        // When c0 is set the two coordinates are handed to getPageAtPoint in
                        // swapped order.
                        int pageAtPoint = pDFView.k.getPageAtPoint(pDFView.c0 ? height : width2, pDFView.c0 ? width2 : height, pDFView.p);
                        if (pageAtPoint >= 0) {
                            PdfFile pdfFile = pDFView.getPdfFile();
                            if (pageAtPoint < pdfFile.pageCount) {
                                PointF convertPoint = pDFView.k.convertPoint(pageAtPoint, pDFView.p, width2, height);
                                SizeF sizeF = pdfFile.getOriginalPageSize(pageAtPoint);
                                float width3 = sizeF.getWidth();
                                float height2 = sizeF.getHeight();
                                // A page with zero or negative size cannot hold the signature and
                                // ends in the failure snackbar.
                                if (!(width3 <= 0.0f) && !(height2 <= 0.0f)) {
                                    PdfFile pdfFile2 = pDFView.getPdfFile();
                                    float f22 = convertPoint.x;
                                    float f23 = convertPoint.y;
                                    PointF pointF4 = pdfFile2.pageToTopLeft(pageAtPoint, f22, f23);
                                    // The signature takes 40% of the page width, scaled down to fit the page
                                    float f20 = 0.4f * width3;
                                    // Height follows from the aspect; e.g. a 600 by 800 page and
                                    // aspect 0.25 give 240 by 60.
                                    float f21 = f20 * f17;
                                    // A signature too tall for the page is shrunk to page height,
                                    // keeping its aspect.
                                    if (f21 > height2) {
                                        f20 = height2 / f17;
                                        f21 = height2;
                                    }
                                    // If it is still wider than the page, it is shrunk to page
                                    // width, again keeping its aspect.
                                    if (f20 > width3) {
                                        f21 = width3 * f17;
                                        f20 = width3;
                                    }
                                    // The box is centred on the converted point and then clamped
                                    // inside the page; e.g. x 50 with width 240 gives 50 − 120 =
                                    // −70, clamped to 0.
                                    float max = Math.max(0.0f, Math.min(pointF4.x - f20 / 2.0f, width3 - f20));
                                    float max2 = Math.max(0.0f, Math.min(pointF4.y - f21 / 2.0f, height2 - f21));
                                    pDFView.c0(pageAtPoint, pDFView.k.createRect(max, max2, max + f20, max2 + f21, pageAtPoint), strokes, i4, f16);
                                    // The state is marked dirty only after a successful placement,
                                    // and the action task then runs.
                                    repositoryState.dirty = true;
                                    ((ActionTask) viewState.actionTask).execute();
                                    Snackbar.make(constraintLayout, R.string.signature_pending_hint, -1).show();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when any of the placement checks above fails.
                    CommonUtils.showSnackbar(constraintLayout, constraintLayout, R.string.signature_commit_failed, -1);
                }
                return;
            case 7:
                ReportSendingJob pageRenderQueue = (ReportSendingJob) obj3;
                FontFamily fontFamily = (FontFamily) obj2;
                TextModeTypographySheetBinding annotationSaver = (TextModeTypographySheetBinding) obj;
                // Copies the current settings with only the font family replaced, then re-renders
                // the sheet with the new values.
                pageRenderQueue.update(TextModeSettings.copy(pageRenderQueue.settings(), 0.0f, 0.0f, 0, null, fontFamily, false, 47));
                pageRenderQueue.render(annotationSaver);
                return;
            case 8:
                ReportSendingJob pageRenderQueue2 = (ReportSendingJob) obj3;
                ThemeMode themeType = (ThemeMode) obj2;
                TextModeTypographySheetBinding annotationSaver2 = (TextModeTypographySheetBinding) obj;
                // Copies the current settings with only the theme replaced, then re-renders the
                // sheet.
                pageRenderQueue2.update(TextModeSettings.copy(pageRenderQueue2.settings(), 0.0f, 0.0f, 0, themeType, null, false, 55));
                pageRenderQueue2.render(annotationSaver2);
                return;
            default:
                SearchAndNoteAdapter selectionAdapter = (SearchAndNoteAdapter) obj3;
                SearchKeyItem selectableItem = (SearchKeyItem) obj2;
                NoteViewHolder selectionViewHolder = (NoteViewHolder) obj;
                // The selection is tracked by the built key, so items producing the same key
                // toggle together.
                String key = SearchAndNoteAdapter.buildKey(selectionAdapter, selectableItem);
                Set selectedKeys = (LinkedHashSet) selectionAdapter.selectedKeys;
                if (selectedKeys.contains(key)) {
                    selectedKeys.remove(key);
                } else {
                    selectedKeys.add(key);
                }
                int position = selectionViewHolder.getBindingAdapterPosition();
                // Only this row is rebound; a null payload means a full rebind of that one item.
                selectionAdapter.notifyItemRangeChanged(position, 1, null);
                return;
        }
    }
}
