/*
 * Robolectric tests for the reader's annotation tools: word selection with handles and its card,
 * highlights, notes, signatures, form filling, and saving to read-only or unwritable documents.
 * They also cover the journal of unsaved edits. Each test builds a PDF with TestPdfs.make or
 * PDFBox and opens it with shown(), which waits until the file is loaded and annotation is
 * allowed. It then acts through touch events placed from page text or rectangles. Most tests save
 * and read the file back with PDFBox to check what was written. DocsProvider stands in for another
 * app's documents and refuses writes under /locked/.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.TestProvider;
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;
import com.gitlab.dorleria.MjPdfReader.ui.reader.annotation.SignatureView;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;
import com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity;
import com.shockwave.pdfium.PdfDocument;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceEntry;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActionDispatcher;
import unnamed.ActivityBinding;
import unnamed.BackupPresenter;
import unnamed.DbSchemaUtils;
import unnamed.HistoryStore;
import unnamed.RecordItem;
import unnamed.SaveDestinationQuery;

@RunWith(RobolectricTestRunner.class)
public class AnnotationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static MainActivity shown(File file) {
        return shown(Uri.fromFile(file));
    }

    private static MainActivity shown(Uri uri) {
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        // Waits for both the loaded file and canAnnotate, so no test touches the page before the
        // annotation tools are ready.
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null && reader.reader.state.canAnnotate);
        return reader;
    }

    /** The middle of character index of the page's text, in view coordinates. */
    private static PointF charAt(MainActivity reader, int page, int index) {
        PDFView view = reader.binding.pdfView;
        PdfFile file = view.getPdfFile();
        // The one-character box is passed to mapRectToView in element order 0, 3, 2, 1, the order
        // that call takes its edges.
        float[] box = file.pdfiumCore.textRects(file.pdfDocument, page, index, 1);
        RectF rect = file.mapRectToView(page, view.getZoom(), box[0], box[3], box[2], box[1], true);
        // mapRectToView gives coordinates relative to the page; adding the current scroll offsets
        // places the point on the PDFView itself.
        return new PointF(rect.centerX() + view.getCurrentXOffset(), rect.centerY() + view.getCurrentYOffset());
    }

    private static MotionEvent event(int action, PointF at) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and the meta state is 0; only the action and
        // position vary.
        return MotionEvent.obtain(now, now, action, at.x, at.y, 0);
    }

    /** A finger held on the page until the view sees a long press. */
    private static void longPress(MainActivity reader, PointF at) {
        PDFView view = reader.binding.pdfView;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at));
        // Running the looper past the system long-press timeout, plus 100 ms of margin, lets the
        // view's pending long-press callback fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, at));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the annotations from the menu and waits until the document has no unsaved change. */
    static void save(MainActivity reader) {
        menu(reader, R.id.action_save_annotations);
        // The save completes asynchronously, so the test polls until hasChanges clears.
        TestPdfs.waitFor(() -> !reader.reader.state.hasChanges);
    }

    /** The next screen the activity started for a result, once it started one. */
    private static Intent startedForResult(Activity activity) {
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        // Polls until the reader has started something for a result; each call also takes that
        // intent off the queue.
        TestPdfs.waitFor(() -> {
            started.set(shadowOf(activity).getNextStartedActivityForResult());
            return started.get() != null;
        });
        return started.get().intent;
    }

    /** Types text into the field of the dialog shown last and presses its positive button. */
    private static void typeAndConfirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Walks the dialog's views breadth first and stops at the first EditText; with none, the
        // deque empties and pop throws.
        ArrayDeque<View> views = new ArrayDeque<>(Collections.singletonList(dialog.getWindow().getDecorView()));
        while (!(views.peek() instanceof EditText)) {
            View view = views.pop();
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        ((EditText) views.peek()).setText(text);
        confirm();
    }

    /** The middle of a rectangle of page 0 (page coordinates), in view coordinates. */
    private static PointF pagePoint(MainActivity reader, PDRectangle box) {
        PDFView view = reader.binding.pdfView;
        // Page 0 only; the PDFBox rectangle's lower-left and upper-right corners are passed in
        // that order.
        RectF rect = view.getPdfFile().mapRectToView(0, view.getZoom(), box.getLowerLeftX(), box.getLowerLeftY(), box.getUpperRightX(), box.getUpperRightY(), true);
        return new PointF(rect.centerX() + view.getCurrentXOffset(), rect.centerY() + view.getCurrentYOffset());
    }

    /** Presses the positive button of the dialog shown last. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the page, as the PDF view hands it to the reader's tap handlers. */
    private static boolean tap(MainActivity reader, PointF at) {
        // Calls the tap handler directly with an up event; true means something on the page took
        // the tap.
        return reader.reader.sheetHolder.onTap(event(MotionEvent.ACTION_UP, at));
    }

    /** Highlights the word at character charIndex of page 0 in the first colour of the set. */
    static void highlightWord(MainActivity reader, int charIndex) {
        longPress(reader, charAt(reader, 0, charIndex));
        reader.binding.highlightButton.performClick();
        // Child 0 of the colour row is the first colour of the set.
        reader.binding.highlightColorRow.getChildAt(0).performClick();
    }

    /** The save destination remembered for the document at uri (PdfAnnotationSaveDestination), read off the main thread. */
    private static RecordItem destination(Uri uri) throws Exception {
        StringBuilder key = new StringBuilder();
        // The key is the lowercase hex SHA-256 of the URI string: 32 bytes, 64 characters.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(uri.toString().getBytes(StandardCharsets.UTF_8))) {
            key.append(String.format("%02x", b));
        }
        AtomicReference<RecordItem> found = new AtomicReference<>();
        Thread query = new Thread(() -> {
            AppDatabase database = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
            found.set((RecordItem) DbSchemaUtils.runQuery(database, true, false, new SaveDestinationQuery(key.toString(), database.recordSaver(), 1)));
        });
        query.start();
        // join makes the value set on the query thread visible before it is read.
        query.join();
        return found.get();
    }

    /** The annotations of a page of a saved file, read with PDFBox. */
    static List<PDAnnotation> annotations(File file, int page, Class<?> type) throws Exception {
        try (PDDocument document = Loader.loadPDF(file)) {
            List<PDAnnotation> found = new ArrayList<>();
            for (PDAnnotation annotation : document.getPage(page).getAnnotations()) {
                // Filters by class, so PDAnnotationHighlight keeps highlights and leaves notes and
                // form widgets out.
                if (type.isInstance(annotation)) {
                    found.add(annotation);
                }
            }
            return found;
        }
    }

    @Test
    public void aLongPressSelectsAWordThatTheHandlesExtendAndTheCardActsOn() throws Exception {
        MainActivity reader = shown(TestPdfs.make(folder.newFile("alpha.pdf"), "alpha", 1, null));
        ActivityBinding views = reader.binding;
        // Character 1 lies inside the first word, so the long press selects the whole word.
        longPress(reader, charAt(reader, 0, 1));
        assertEquals(View.VISIBLE, views.selectionMenu.getVisibility());
        assertEquals("alpha", reader.reader.annotationController.textSelection.getSelectedText());

        // The end handle dragged to the end of the next word (without the magnifier, which has no
        // surface under Robolectric).
        reader.reader.annotationController.textSelection.magnifierCreated = true;
        // getHandlePosition(3) gives the handle the comment above calls the end handle.
        PointF handle = reader.reader.annotationController.textSelection.getHandlePosition(3);
        views.pdfView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, handle));
        // Moving to character 9, inside the next word, extends the selection to that word's end.
        views.pdfView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, charAt(reader, 0, 9)));
        views.pdfView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, charAt(reader, 0, 9)));
        assertEquals("alpha page", reader.reader.annotationController.textSelection.getSelectedText());
        assertEquals(View.VISIBLE, views.selectionMenu.getVisibility());
        views.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("alpha page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying closes the card.
        assertEquals(View.GONE, views.selectionMenu.getVisibility());

        // A new long press reselects the word, since copying ended the selection.
        longPress(reader, charAt(reader, 0, 1));
        views.searchButton.performClick();
        Intent search = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("alpha", search.getStringExtra("searchQuery"));

        // The web translator of the settings, here a custom one.
        PreferenceManager.getDefaultSharedPreferences(reader).edit().putString("translationMode", "web")
                .putString("translationEngine", "custom").putString("translationCustomUrl", "https://translator.test/?text=%s").commit();
        longPress(reader, charAt(reader, 0, 1));
        views.translateButton.performClick();
        Intent translate = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, translate.getAction());
        // The %s of the custom URL is replaced by the selected word.
        assertEquals("https://translator.test/?text=alpha", translate.getDataString());

        // The start handle dragged past the end goes on as the end handle: the old end stays put.
        longPress(reader, charAt(reader, 0, 1));
        handle = reader.reader.annotationController.textSelection.getHandlePosition(2);
        views.pdfView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, handle));
        views.pdfView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, charAt(reader, 0, 7)));
        views.pdfView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, charAt(reader, 0, 9)));
        views.pdfView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, charAt(reader, 0, 9)));
        // The selection becomes the second word only; trim allows for surrounding space.
        assertEquals("page", reader.reader.annotationController.textSelection.getSelectedText().trim());
    }

    @Test
    public void aHighlightIsMadeInAColourOfTheSetRecolouredAndDeleted() throws Exception {
        // Two colours are set, so the colour row has two children.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("highlightColors", new HashSet<>(Arrays.asList("PINK", "TEAL"))).commit();
        File file = TestPdfs.make(folder.newFile("colours.pdf"), "alpha", 1, null);
        MainActivity reader = shown(file);
        ActivityBinding views = reader.binding;
        longPress(reader, charAt(reader, 0, 1));
        views.highlightButton.performClick();
        assertEquals(2, views.highlightColorRow.getChildCount());
        views.highlightColorRow.getChildAt(0).performClick();
        // Picking a colour makes the highlight and closes the card, leaving an unsaved change.
        assertEquals(View.GONE, views.selectionMenu.getVisibility());
        assertTrue(reader.reader.state.hasChanges);

        // A tap on it opens the card on the highlight, whose colour row recolours it.
        assertTrue(tap(reader, charAt(reader, 0, 2)));
        assertEquals(View.VISIBLE, views.deleteButton.getVisibility());
        views.highlightColorRow.getChildAt(1).performClick();
        save(reader);
        List<PDAnnotation> saved = annotations(file, 0, PDAnnotationHighlight.class);
        assertEquals(1, saved.size());
        // A highlight's contents hold the highlighted text.
        assertEquals("alpha", saved.get(0).getContents());
        // toRGB leaves out alpha; the saved colour must be the second swatch's, chosen by the
        // recolour.
        assertEquals(0x80DEEA, saved.get(0).getColor().toRGB());

        assertTrue(tap(reader, charAt(reader, 0, 2)));
        views.deleteButton.performClick();
        // Deleting asks for confirmation first.
        confirm();
        save(reader);
        assertTrue(annotations(file, 0, PDAnnotationHighlight.class).isEmpty());
    }

    @Test
    public void aReadOnlyDocumentIsSavedToANewFileWhichLaterSavesGoTo() throws Exception {
        // Static so the provider instance Robolectric creates can see it; each test sets it before
        // registering.
        DocsProvider.dir = folder.newFolder("docs");
        Robolectric.setupContentProvider(DocsProvider.class, "docs.test");
        File original = TestPdfs.make(new File(DocsProvider.dir, "ro.pdf"), "alpha", 1, null);
        Uri readOnly = Uri.parse("content://docs.test/document/ro.pdf");
        MainActivity reader = shown(readOnly);
        highlightWord(reader, 1);
        // This content URI cannot be saved in place, so saving asks for a new document named after
        // the original with -annotated.
        menu(reader, R.id.action_save_annotations);
        Intent create = startedForResult(reader);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("ro-annotated.pdf", create.getStringExtra(Intent.EXTRA_TITLE));
        Uri copy = Uri.parse("content://docs.test/document/copy.pdf");
        // The grant flags stand for the permissions a document picker result carries.
        shadowOf(reader).receiveResult(create, Activity.RESULT_OK, new Intent().setData(copy)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        // Both must clear: the changes are saved and no save is still running.
        TestPdfs.waitFor(() -> !reader.reader.state.hasChanges && !reader.reader.state.saveInProgress);
        File saved = new File(DocsProvider.dir, "copy.pdf");
        assertEquals(1, annotations(saved, 0, PDAnnotationHighlight.class).size());
        assertTrue(annotations(original, 0, PDAnnotationHighlight.class).isEmpty());
        // The reader now shows the copy, so later saves target it.
        assertEquals(copy, reader.reader.state.document.uri);
        // The destination is recorded under the original read-only URI, not the copy, and is
        // polled for because it is written asynchronously.
        TestPdfs.await(() -> destination(readOnly) != null ? true : null);
        assertEquals(copy.toString(), destination(readOnly).destinationUri);

        // The next save goes to that file at once.
        highlightWord(reader, 7);
        save(reader);
        // No new document request: the remembered destination is used.
        assertNull(shadowOf(reader).getNextStartedActivityForResult());
        // The copy now holds both highlights, the earlier one and the word at character 7.
        assertEquals(2, annotations(saved, 0, PDAnnotationHighlight.class).size());
    }

    @Test
    public void anExistingFileChosenToSaveIntoIsOverwrittenOnceConfirmed() throws Exception {
        DocsProvider.dir = folder.newFolder("docs");
        Robolectric.setupContentProvider(DocsProvider.class, "docs.test");
        TestPdfs.make(new File(DocsProvider.dir, "ro.pdf"), "alpha", 1, null);
        File other = TestPdfs.make(new File(DocsProvider.dir, "other.pdf"), "beta", 2, null);
        MainActivity reader = shown(Uri.parse("content://docs.test/document/ro.pdf"));
        highlightWord(reader, 1);
        // Save-to asks for an existing file through ACTION_OPEN_DOCUMENT.
        menu(reader, R.id.action_save_annotations_to);
        Intent open = startedForResult(reader);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(reader).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs.test/document/other.pdf"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        // Choosing a file other than the open one brings up a confirmation naming that file.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(reader.getString(R.string.annotation_save_different_file_message, "other.pdf"),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        confirm();
        TestPdfs.waitFor(() -> !reader.reader.state.hasChanges);
        List<PDAnnotation> saved = annotations(other, 0, PDAnnotationHighlight.class);
        // The open document's highlight, with its text, is written into the other file.
        assertEquals("alpha", saved.get(0).getContents());
    }

    @Test
    public void aSaveThatFailsKeepsARescueCopyAndSaysWhere() throws Exception {
        DocsProvider.dir = folder.newFolder("docs");
        Robolectric.setupContentProvider(DocsProvider.class, "docs.test");
        TestPdfs.make(new File(DocsProvider.dir, "report.pdf"), "alpha", 1, null);
        MainActivity reader = shown(Uri.parse("content://docs.test/document/report.pdf"));
        highlightWord(reader, 1);
        menu(reader, R.id.action_save_annotations);
        // The chosen destination lies under /locked/, where DocsProvider refuses any mode but r,
        // so the save fails.
        shadowOf(reader).receiveResult(startedForResult(reader), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs.test/locked/report.pdf")));
        TestPdfs.waitFor(() -> !reader.reader.state.saveInProgress);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(reader.getString(R.string.annotation_save_failed_rescue_message, "report-annotated.pdf"),
                ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        // Rescue copies sit in annotation-rescue under the app's files folder; exactly one is
        // expected, named with a prefix before the suggested name.
        File[] rescued = new File(reader.getFilesDir(), "annotation-rescue").listFiles();
        assertEquals(1, rescued.length);
        assertTrue(rescued[0].getName().endsWith("-report-annotated.pdf"));
        assertEquals(1, annotations(rescued[0], 0, PDAnnotationHighlight.class).size());
        // A failed save leaves the edits unsaved.
        assertTrue(reader.reader.state.hasChanges);
    }

    @Test
    public void aNoteIsAddedToASelectionEditedAndDeleted() throws Exception {
        File file = TestPdfs.make(folder.newFile("notes.pdf"), "alpha", 1, null);
        MainActivity reader = shown(file);
        longPress(reader, charAt(reader, 0, 1));
        reader.binding.noteButton.performClick();
        typeAndConfirm("first thought");
        save(reader);
        List<PDAnnotation> notes = annotations(file, 0, PDAnnotationText.class);
        assertEquals("first thought", notes.get(0).getContents());
        // The note is saved as a text annotation replying to the highlight, whose contents are the
        // word.
        assertEquals("alpha", ((PDAnnotationText) notes.get(0)).getInReplyTo().getContents());

        // A highlight with a note offers to edit or delete it.
        assertTrue(tap(reader, charAt(reader, 0, 2)));
        // On a highlight that has a note, the note button offers a choice; the positive button
        // goes on to edit.
        reader.binding.noteButton.performClick();
        confirm();
        typeAndConfirm("second thought");
        assertTrue(reader.reader.state.hasChanges);
        save(reader);
        assertEquals("second thought", annotations(file, 0, PDAnnotationText.class).get(0).getContents());

        assertTrue(tap(reader, charAt(reader, 0, 2)));
        reader.binding.noteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        save(reader);
        assertTrue(annotations(file, 0, PDAnnotationText.class).isEmpty());
        // Deleting the note leaves its highlight in place.
        assertEquals(1, annotations(file, 0, PDAnnotationHighlight.class).size());
    }

    @Test
    public void aDrawnSignatureIsPlacedKeptAndPlacedAgain() throws Exception {
        File file = TestPdfs.make(folder.newFile("signed.pdf"), "alpha", 1, null);
        MainActivity reader = shown(file);
        menu(reader, R.id.action_signature);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SignatureView pad = dialog.findViewById(R.id.signatureView);
        // Four points in one down-move-up sequence draw a single stroke on the pad.
        pad.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new PointF(10, 40)));
        pad.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new PointF(60, 10)));
        pad.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new PointF(110, 50)));
        pad.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new PointF(160, 20)));
        dialog.findViewById(R.id.signatureColorBlueButton).performClick();
        // Placing the signature marks the document changed before any save.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(reader.reader.state.hasChanges);
        save(reader);
        List<PDAnnotation> inks = annotations(file, 0, PDAnnotationInk.class);
        assertEquals(1, inks.size());
        // The ink is saved in the value the blue button sets.
        assertEquals(0x1E4FC2, inks.get(0).getColor().toRGB());
        // The drawn signature is also kept in the app's files as signature.json.
        assertTrue(new File(reader.getFilesDir(), "annotations/signature.json").isFile());

        // The kept signature is offered again and can be placed at once.
        menu(reader, R.id.action_signature);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // With a kept signature, the positive button is enabled without drawing anything.
        assertTrue(again.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        save(reader);
        assertEquals(2, annotations(file, 0, PDAnnotationInk.class).size());
    }

    @Test
    public void tapsTickACheckBoxSetARadioButtonAndFillATextField() throws Exception {
        File file = folder.newFile("form.pdf");
        // PDRectangle(x, y, width, height) in page units on an A5 page; the other two widgets
        // follow the same form.
        PDRectangle agree = new PDRectangle(40, 450, 30, 30);
        PDRectangle large = new PDRectangle(140, 380, 30, 30);
        PDRectangle name = new PDRectangle(40, 250, 250, 40);
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A5);
            document.addPage(page);
            PDAcroForm form = new PDAcroForm(document);
            document.getDocumentCatalog().setAcroForm(form);
            PDResources resources = new PDResources();
            // The Helv resource and the default appearance give the text field a font to draw its
            // value with.
            resources.put(COSName.getPDFName("Helv"), new PDType1Font(Standard14Fonts.FontName.HELVETICA));
            form.setDefaultResources(resources);
            form.setDefaultAppearance("/Helv 12 Tf 0 g");
            PDCheckBox box = new PDCheckBox(form);
            box.setPartialName("agree");
            box.setWidgets(Collections.singletonList(widget(document, page, agree, "Yes")));
            PDRadioButton size = new PDRadioButton(form);
            size.setPartialName("size");
            // The radio group has two widgets, S at x 40 and L at x 140 in the same row; the test
            // taps L.
            size.setWidgets(Arrays.asList(widget(document, page, new PDRectangle(40, 380, 30, 30), "S"), widget(document, page, large, "L")));
            PDTextField text = new PDTextField(form);
            text.setPartialName("name");
            PDAnnotationWidget field = new PDAnnotationWidget();
            field.setRectangle(name);
            field.setPage(page);
            text.setWidgets(Collections.singletonList(field));
            form.getFields().addAll(Arrays.asList(box, size, text));
            List<PDAnnotation> widgets = new ArrayList<>(box.getWidgets());
            widgets.addAll(size.getWidgets());
            widgets.add(field);
            // The page's annotation list holds every widget, so the viewer finds them on page 0.
            page.setAnnotations(widgets);
            document.save(file);
        }
        MainActivity reader = shown(file);
        // Each tap lands in the middle of its widget; the tap on the text field opens the dialog
        // that typeAndConfirm fills.
        assertTrue(tap(reader, pagePoint(reader, agree)));
        assertTrue(tap(reader, pagePoint(reader, large)));
        assertTrue(tap(reader, pagePoint(reader, name)));
        typeAndConfirm("Ada");
        assertTrue(reader.reader.state.hasChanges);
        save(reader);
        try (PDDocument saved = Loader.loadPDF(file)) {
            PDAcroForm form = saved.getDocumentCatalog().getAcroForm();
            assertEquals("Yes", form.getField("agree").getValueAsString());
            assertEquals("L", form.getField("size").getValueAsString());
            assertEquals("Ada", form.getField("name").getValueAsString());
        }
    }

    /** A check box or radio button widget with the appearances "on" and Off, off. */
    private static PDAnnotationWidget widget(PDDocument document, PDPage page, PDRectangle rect, String on) {
        PDAnnotationWidget widget = new PDAnnotationWidget();
        widget.setRectangle(rect);
        widget.setPage(page);
        COSDictionary normal = new COSDictionary();
        // Each widget gets an empty normal appearance for its on state and for Off.
        for (String state : new String[]{on, "Off"}) {
            PDAppearanceStream stream = new PDAppearanceStream(document);
            stream.setBBox(new PDRectangle(rect.getWidth(), rect.getHeight()));
            normal.setItem(state, stream);
        }
        PDAppearanceDictionary appearance = new PDAppearanceDictionary();
        appearance.setNormalAppearance(new PDAppearanceEntry(normal));
        widget.setAppearance(appearance);
        // Widgets start in Off, so every field begins unset.
        widget.setAppearanceState("Off");
        return widget;
    }

    @Test
    public void unsavedEditsAreJournalledReplayedOnReopeningDroppedBySavingAndCleared() throws Exception {
        File file = TestPdfs.make(folder.newFile("journal.pdf"), "alpha", 1, null);
        MainActivity first = shown(file);
        highlightWord(first, 1);
        assertTrue(tap(first, charAt(first, 0, 2)));
        first.binding.noteButton.performClick();
        typeAndConfirm("kept");
        // The journal file for this file URI is where unsaved edits are written.
        File journal = new HistoryStore(first).getFile(Uri.fromFile(file));
        // The journal is written asynchronously, so the test waits for the file to appear.
        TestPdfs.waitFor(journal::isFile);

        MainActivity second = shown(file);
        // A second reader on the same file replays the journal: the highlight with its note comes
        // back, and hasChanges is set.
        TestPdfs.waitFor(() -> second.reader.state.hasChanges);
        List<PdfDocument.HighlightAnnotation> replayed = second.binding.pdfView.getPdfFile().getHighlights(0);
        assertEquals(1, replayed.size());
        assertEquals("kept", replayed.get(0).getNote());
        save(second);
        // A successful save removes the journal.
        TestPdfs.waitFor(() -> !journal.exists());
        assertEquals("kept", annotations(file, 0, PDAnnotationText.class).get(0).getContents());

        // The settings row that clears the journals (its confirmation, then the clearing).
        highlightWord(second, 7);
        TestPdfs.waitFor(journal::isFile);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        BackupPresenter presenter = BackupPresenter.newInstance(null);
        // commitNow attaches the presenter at once, before the action is invoked on it.
        settings.getSupportFragmentManager().beginTransaction().add(android.R.id.content, presenter).commitNow();
        new ActionDispatcher(16).invoke(presenter);
        confirm();
        TestPdfs.waitFor(() -> !journal.exists());
    }

    /** Another app's documents: content://docs.test/document/NAME is the file NAME of dir; nothing under /locked/ can be written. */
    public static final class DocsProvider extends TestProvider {
        static File dir;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only modes other than r are refused under /locked/; reads still go through.
            if (!mode.equals("r") && uri.getPath().startsWith("/locked/")) {
                throw new FileNotFoundException("read-only: " + uri);
            }
            // The last path segment names the file in dir, so /document/ro.pdf maps to ro.pdf
            // there.
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
