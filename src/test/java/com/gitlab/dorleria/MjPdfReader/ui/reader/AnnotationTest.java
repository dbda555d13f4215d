package com.gitlab.dorleria.MjPdfReader.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.preference.PreferenceManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActivityBinding;
import unnamed.DbSchemaUtils;
import unnamed.RecordItem;
import unnamed.SaveDestinationQuery;

@RunWith(RobolectricTestRunner.class)
public class AnnotationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static MainActivity shown(File file) {
        return shown(Uri.fromFile(file));
    }

    private static MainActivity shown(Uri uri) {
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null && reader.reader.state.canAnnotate);
        return reader;
    }

    /** The middle of character index of the page's text, in view coordinates. */
    private static PointF charAt(MainActivity reader, int page, int index) {
        PDFView view = reader.binding.pdfView;
        PdfFile file = view.getPdfFile();
        float[] box = file.pdfiumCore.textRects(file.pdfDocument, page, index, 1);
        RectF rect = file.mapRectToView(page, view.getZoom(), box[0], box[3], box[2], box[1], true);
        return new PointF(rect.centerX() + view.getCurrentXOffset(), rect.centerY() + view.getCurrentYOffset());
    }

    private static MotionEvent event(int action, PointF at) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, at.x, at.y, 0);
    }

    /** A finger held on the page until the view sees a long press. */
    private static void longPress(MainActivity reader, PointF at) {
        PDFView view = reader.binding.pdfView;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, at));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the reader's menu item id as the menu would. */
    private static void menu(MainActivity reader, int id) {
        Menu menu = new MenuBuilder(reader);
        reader.onCreateOptionsMenu(menu);
        reader.onPrepareOptionsMenu(menu);
        assertTrue(reader.onOptionsItemSelected(menu.findItem(id)));
    }

    /** Saves the annotations from the menu and waits until the document has no unsaved change. */
    private static void save(MainActivity reader) {
        System.out.println("DEBUG before save hasChanges=" + reader.reader.state.hasChanges + " can=" + reader.reader.state.canAnnotate + " uri=" + reader.reader.state.document.uri + " hl=" + reader.binding.pdfView.getPdfFile().getHighlights(0).size());
        menu(reader, R.id.action_save_annotations);
        for (int i = 0; i < 300 && reader.reader.state.hasChanges; i++) { shadowOf(Looper.getMainLooper()).idle(); try { Thread.sleep(10);} catch (Exception e) {} }
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DEBUG state saveInProgress=" + reader.reader.state.saveInProgress + " recent=" + reader.reader.state.recentUri + " dialog=" + (d == null ? null : d.isShowing() + " " + shadowOf(d).getTitle() + " " + ((android.widget.TextView) d.findViewById(android.R.id.message))));
        if (d != null && d.findViewById(android.R.id.message) != null) System.out.println("DEBUG msg " + ((android.widget.TextView) d.findViewById(android.R.id.message)).getText());
        TestPdfs.waitFor(() -> !reader.reader.state.hasChanges);
    }

    /** The next screen the activity started for a result, once it started one. */
    private static Intent startedForResult(Activity activity) {
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        TestPdfs.waitFor(() -> started.getAndSet(shadowOf(activity).getNextStartedActivityForResult()) != null || started.get() != null);
        return started.get().intent;
    }

    /** Presses the positive button of the dialog shown last. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the page, as the PDF view hands it to the reader's tap handlers. */
    private static boolean tap(MainActivity reader, PointF at) {
        return reader.reader.sheetHolder.onTap(event(MotionEvent.ACTION_UP, at));
    }

    /** Highlights the first word of page 0 in the first colour of the set. */
    private static void highlightFirstWord(MainActivity reader, int charIndex) {
        longPress(reader, charAt(reader, 0, charIndex));
        reader.binding.highlightButton.performClick();
        reader.binding.highlightColorRow.getChildAt(0).performClick();
    }

    /** The save destination remembered for the document at uri (PdfAnnotationSaveDestination), read off the main thread. */
    private static RecordItem destination(Uri uri) throws Exception {
        StringBuilder key = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(uri.toString().getBytes(StandardCharsets.UTF_8))) {
            key.append(String.format("%02x", b));
        }
        AtomicReference<RecordItem> found = new AtomicReference<>();
        Thread query = new Thread(() -> {
            AppDatabase database = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
            found.set((RecordItem) DbSchemaUtils.runQuery(database, true, false, new SaveDestinationQuery(key.toString(), database.recordSaver(), 1)));
        });
        query.start();
        query.join();
        return found.get();
    }

    /** The annotations of a page of a saved file, read with PDFBox. */
    private static List<PDAnnotation> annotations(File file, int page, Class<?> type) throws Exception {
        try (PDDocument document = Loader.loadPDF(file)) {
            List<PDAnnotation> found = new ArrayList<>();
            for (PDAnnotation annotation : document.getPage(page).getAnnotations()) {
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
        longPress(reader, charAt(reader, 0, 1));
        assertEquals(View.VISIBLE, views.selectionMenu.getVisibility());
        assertEquals("alpha", reader.reader.annotationController.textSelection.getSelectedText());

        // The end handle dragged to the end of the next word (without the magnifier, which has no
        // surface under Robolectric).
        reader.reader.annotationController.textSelection.magnifierCreated = true;
        PointF handle = reader.reader.annotationController.textSelection.getHandlePosition(3);
        views.pdfView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, handle));
        views.pdfView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, charAt(reader, 0, 9)));
        views.pdfView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, charAt(reader, 0, 9)));
        assertEquals("alpha page", reader.reader.annotationController.textSelection.getSelectedText());
        assertEquals(View.VISIBLE, views.selectionMenu.getVisibility());
        views.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("alpha page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.GONE, views.selectionMenu.getVisibility());

        longPress(reader, charAt(reader, 0, 1));
        views.searchButton.performClick();
        Intent search = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("alpha", search.getStringExtra("searchQuery"));

        // The web translator of the settings, here a custom one.
        PreferenceManager.getDefaultSharedPreferences(reader).edit().putString("translationMode", "web")
                .putString("translationEngine", "custom").putString("translationCustomUrl", "http://127.0.0.1:9/translate?text=%s").commit();
        longPress(reader, charAt(reader, 0, 1));
        views.translateButton.performClick();
        Intent translate = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, translate.getAction());
        assertEquals("http://127.0.0.1:9/translate?text=alpha", translate.getDataString());
    }

    @Test
    public void aHighlightIsMadeInAColourOfTheSetRecolouredAndDeleted() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("highlightColors", new HashSet<>(Arrays.asList("PINK", "TEAL"))).commit();
        File file = TestPdfs.make(folder.newFile("colours.pdf"), "alpha", 1, null);
        MainActivity reader = shown(file);
        ActivityBinding views = reader.binding;
        longPress(reader, charAt(reader, 0, 1));
        views.highlightButton.performClick();
        assertEquals(2, views.highlightColorRow.getChildCount());
        views.highlightColorRow.getChildAt(0).performClick();
        assertEquals(View.GONE, views.selectionMenu.getVisibility());
        assertTrue(reader.reader.state.hasChanges);

        // A tap on it opens the card on the highlight, whose colour row recolours it.
        assertTrue(tap(reader, charAt(reader, 0, 2)));
        assertEquals(View.VISIBLE, views.deleteButton.getVisibility());
        views.highlightColorRow.getChildAt(1).performClick();
        save(reader);
        List<PDAnnotation> saved = annotations(file, 0, PDAnnotationHighlight.class);
        assertEquals(1, saved.size());
        assertEquals("alpha", saved.get(0).getContents());
        assertEquals(0x80DEEA, saved.get(0).getColor().toRGB());

        assertTrue(tap(reader, charAt(reader, 0, 2)));
        views.deleteButton.performClick();
        confirm();
        save(reader);
        assertTrue(annotations(file, 0, PDAnnotationHighlight.class).isEmpty());
    }

    @Test
    public void aReadOnlyDocumentIsSavedToANewFileWhichLaterSavesGoTo() throws Exception {
        DocsProvider.dir = folder.newFolder("docs");
        Robolectric.setupContentProvider(DocsProvider.class, "docs.test");
        File original = TestPdfs.make(new File(DocsProvider.dir, "ro.pdf"), "alpha", 1, null);
        Uri readOnly = Uri.parse("content://docs.test/document/ro.pdf");
        MainActivity reader = shown(readOnly);
        highlightFirstWord(reader, 1);
        menu(reader, R.id.action_save_annotations);
        Intent create = startedForResult(reader);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("ro-annotated.pdf", create.getStringExtra(Intent.EXTRA_TITLE));
        Uri copy = Uri.parse("content://docs.test/document/copy.pdf");
        shadowOf(reader).receiveResult(create, Activity.RESULT_OK, new Intent().setData(copy)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        TestPdfs.waitFor(() -> !reader.reader.state.hasChanges && !reader.reader.state.saveInProgress);
        File saved = new File(DocsProvider.dir, "copy.pdf");
        System.out.println("DEBUG original highlights " + annotations(original, 0, PDAnnotationHighlight.class).size() + " uri=" + reader.reader.state.document.uri);
        assertEquals(1, annotations(saved, 0, PDAnnotationHighlight.class).size());
        assertTrue(annotations(original, 0, PDAnnotationHighlight.class).isEmpty());
        assertEquals(copy, reader.reader.state.document.uri);
        TestPdfs.waitFor(() -> {
            try {
                return destination(readOnly) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(copy.toString(), destination(readOnly).destinationUri);

        // The next save goes to that file at once.
        highlightFirstWord(reader, 7);
        save(reader);
        assertNull(shadowOf(reader).getNextStartedActivityForResult());
        assertEquals(2, annotations(saved, 0, PDAnnotationHighlight.class).size());
    }

    @Test
    public void aSaveThatFailsKeepsARescueCopyAndSaysWhere() throws Exception {
        DocsProvider.dir = folder.newFolder("docs");
        Robolectric.setupContentProvider(DocsProvider.class, "docs.test");
        TestPdfs.make(new File(DocsProvider.dir, "report.pdf"), "alpha", 1, null);
        MainActivity reader = shown(Uri.parse("content://docs.test/document/report.pdf"));
        highlightFirstWord(reader, 1);
        menu(reader, R.id.action_save_annotations);
        shadowOf(reader).receiveResult(startedForResult(reader), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs.test/locked/report.pdf")));
        TestPdfs.waitFor(() -> !reader.reader.state.saveInProgress);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(reader.getString(R.string.annotation_save_failed_rescue_message, "report-annotated.pdf"),
                ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        File[] rescued = new File(reader.getFilesDir(), "annotation-rescue").listFiles();
        assertEquals(1, rescued.length);
        assertTrue(rescued[0].getName().endsWith("-report-annotated.pdf"));
        assertEquals(1, annotations(rescued[0], 0, PDAnnotationHighlight.class).size());
        assertTrue(reader.reader.state.hasChanges);
    }

    /** Another app's documents: content://docs.test/document/NAME is the file NAME of dir; nothing under /locked/ can be written. */
    public static final class DocsProvider extends ContentProvider {
        static File dir;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            if (!mode.equals("r") && uri.getPath().startsWith("/locked/")) {
                throw new FileNotFoundException("read-only: " + uri);
            }
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
