/*
 * Robolectric tests that start the reader on generated PDFs and check each control and document
 * action by what the user would see afterwards. Each test builds a reader from a VIEW intent and
 * waits until the document has loaded, because loading runs off the main thread. Touch is
 * simulated with MotionEvents that have explicit timestamps, and the main looper's clock is
 * advanced by hand so that hide delays, double-tap timeouts and animations run out. Shared
 * preferences are written before a reader starts, or before it resumes, because the reader reads
 * them at those points. Three nested classes replace platform services the test host lacks:
 * printing, PDF page counting and the media store. The print and media-store replacements keep
 * what they receive in static fields that the tests read back.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.find;
import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.findText;
import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.TestProvider;
import com.google.android.material.button.MaterialButton;

import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.PdfWriteSource;

/** The reader's controls and document actions, each run from the reader started on a PDF. */
@RunWith(RobolectricTestRunner.class)
public class ReaderControlsTest {
    /**
     * Each test gets a fresh folder, so PDFs and copied or saved files never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File pdf(String name, int pages) throws Exception {
        // The name serves as the file name and is passed to the generator, so tests can look for
        // it later in file names and in page text ("words page 2").
        return TestPdfs.make(folder.newFile(name + ".pdf"), name, pages, null);
    }

    private static SharedPreferences prefs() {
        // Tests write settings here with commit(), which is synchronous, so a reader built on the
        // next line already sees them.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The reader started on uri with a VIEW intent, once it shows the document. */
    private static MainActivity shown(Uri uri) {
        return started(uri).get();
    }

    private static ActivityController<MainActivity> started(Uri uri) {
        // setup() takes the activity through create, start, resume and visible, so the view is
        // laid out and has a width and height before any tap.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup();
        MainActivity reader = controller.get();
        // The PDF is opened asynchronously, so the test waits until the view holds the file and
        // the progress bar has been hidden; it then returns the controller for tests that must
        // pause and resume.
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null && reader.binding.progressBar.getVisibility() == View.GONE);
        return controller;
    }

    /** A finger's tap at x, y on the page view; it counts as a single tap once the double-tap time is over. */
    private static void tap(MainActivity reader, float x, float y) {
        PDFView view = reader.binding.pdfView;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
        // A gesture detector only confirms a single tap once the double-tap timeout has passed
        // without a second tap. Idling 200 ms past that timeout lets the tap land as a single tap
        // and not as half of a double tap.
        idleFor(ViewConfiguration.getDoubleTapTimeout() + 200);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static AlertDialog shownDialog() {
        // Dialogs show through the main looper, so the test polls until the latest dialog exists
        // and is showing, then hands it back cast to the AppCompat type.
        TestPdfs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void inFullscreenATapShowsTheSidePanelAndTheInfoCardUntilTheHideDelay() throws Exception {
        // A 1000 ms hide delay, followed later by a 1500 ms idle, leaves a 500 ms margin for the
        // panel to hide.
        prefs().edit().putInt("hideDelay", 1000).commit();
        ActivityController<MainActivity> controller = started(Uri.fromFile(pdf("fullscreen", 4)));
        MainActivity reader = controller.get();
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_fullscreen));
        PDFView view = reader.binding.pdfView;
        // A tap in the middle of the view falls in neither turning zone, so it toggles the overlay
        // and does not move the page.
        tap(reader, view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals(View.VISIBLE, reader.binding.sidePanel.getVisibility());
        assertEquals(View.VISIBLE, reader.binding.infoCard.getVisibility());
        // The expected text is formatted from the four-page document with the arguments 1, 2, 4
        // and 50.
        assertEquals(reader.getString(R.string.fullscreen_page_range_info, 1, 2, 4, 50), reader.binding.pageInfoText.getText().toString());
        assertEquals(View.VISIBLE, reader.binding.brightnessButton.getVisibility());

        idleFor(1500);
        assertEquals(View.GONE, reader.binding.sidePanel.getVisibility());
        assertEquals(View.GONE, reader.binding.infoCard.getVisibility());

        // The panel offers the buttons chosen in the settings, updated when the reader comes back.
        prefs().edit().putStringSet("fullScreenOverlayActions", java.util.Collections.singleton("night_mode")).commit();
        // Pausing and resuming makes the reader read the overlay-actions setting again, so the
        // brightness button disappears and a night-mode button is added as the overlay's last
        // child.
        controller.pause().resume();
        assertEquals(View.GONE, reader.binding.brightnessButton.getVisibility());
        MaterialButton night = (MaterialButton) reader.binding.fullScreenOverlay.getChildAt(reader.binding.fullScreenOverlay.getChildCount() - 1);
        assertEquals(reader.getString(R.string.toolbar_night_mode), night.getText().toString());
        assertEquals(View.VISIBLE, night.getVisibility());
    }

    @Test
    public void theBrightnessSliderSetsTheWindowsBrightnessAndTheSystemOneComesBack() throws Exception {
        MainActivity reader = shown(Uri.fromFile(pdf("bright", 1)));
        reader.binding.brightnessButton.performClick();
        AlertDialog dialog = shownDialog();
        SeekBar slider = find(dialog.getWindow().getDecorView(), SeekBar.class);
        // The listener is called directly with fromUser set to true, as a user's drag would do.
        // Progress 100 should become a window brightness of 1.0 and the label "100%".
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 100, true);
        assertEquals(1.0f, reader.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals("100%", reader.binding.valueText.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // -1 is the window's "no override" value, so after the neutral button the system
        // brightness applies again.
        assertEquals(-1f, reader.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void theLockButtonsStopTheSwipeAndTheZoomAndShowIt() throws Exception {
        MainActivity reader = shown(Uri.fromFile(pdf("locks", 2)));
        PDFView view = reader.binding.pdfView;
        MaterialButton lock = reader.binding.horizontalLockButton;
        // The tint colour for the button's current drawable state is read before the click, so the
        // checked state can be shown to change the colour.
        int unlocked = lock.getBackgroundTintList().getColorForState(lock.getDrawableState(), 0);
        lock.performClick();
        assertTrue(lock.isChecked());
        assertNotEquals(unlocked, lock.getBackgroundTintList().getColorForState(lock.getDrawableState(), 0));
        // At zoom 2 the page is wider than the view, so a horizontal drag could normally move it;
        // the lock has to be what stops it.
        view.zoomCenteredTo(2f, new android.graphics.PointF(0, 0));
        float x = view.getCurrentXOffset();
        // A leftward drag from x 200 to x 20 should push the page left, lowering the X offset.
        // Locked, the offset must stay exactly the same.
        drag(view, 200, 100, 20, 100);
        assertEquals(x, view.getCurrentXOffset(), 0f);

        lock.performClick();
        assertFalse(lock.isChecked());
        drag(view, 200, 100, 20, 100);
        assertTrue(view.getCurrentXOffset() < x);

        reader.binding.zoomLockButton.performClick();
        assertTrue(reader.binding.zoomLockButton.isChecked());
        assertTrue(view.g0);
        assertTrue(menu(reader).findItem(R.id.action_zoom_lock).isChecked());
    }

    /**
     * A finger drag as one down event, five moves and one up event, followed by an idle so that
     * any fling or settle animation finishes.
     */
    private static void drag(PDFView view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 5; step++) {
            // Linear steps toward the target: from 200 to 20 the x values are 164, 128, 92, 56 and
            // 20, at 20 ms intervals, with the up event at 120 ms.
            float x = fromX + (toX - fromX) * step / 5;
            float y = fromY + (toY - fromY) * step / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, toX, toY, 0));
        idleFor(400);
    }

    @Test
    public void autoScrollMovesThePagesOnUntilStopped() throws Exception {
        MainActivity reader = shown(Uri.fromFile(pdf("scroll", 5)));
        PDFView view = reader.binding.pdfView;
        float start = view.getCurrentYOffset();
        // The screen's frames come as the clock moves on, one each 16 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_auto_scroll));
        assertEquals(View.VISIBLE, reader.binding.increaseButton.getVisibility());
        reader.binding.increaseButton.performClick();
        // One press of the increase button should raise the speed shown to 2.
        assertEquals("2", reader.binding.valueText.getText().toString());
        // Each frame moves the pages by the real time gone by.
        for (int frame = 0; frame < 200 && view.getCurrentYOffset() > start - 20; frame++) {
            idleFor(20);
            // Idling only moves the looper's clock. The real sleep makes time actually pass,
            // because the scroll distance follows real elapsed time.
            Thread.sleep(20);
        }
        assertTrue(view.getCurrentYOffset() <= start - 20);

        reader.binding.autoScrollButton.performClick();
        assertFalse(reader.reader.state.active);
        float stopped = view.getCurrentYOffset();
        // Half a second more of frames must leave the offset exactly where it stopped.
        idleFor(500);
        assertEquals(stopped, view.getCurrentYOffset(), 0f);
    }

    @Test
    public void inSinglePageModeATapNearAnEdgeTurnsOnePage() throws Exception {
        // Both the reading-mode value and the single-page flag are set, along with left/right tap
        // zones.
        prefs().edit().putString("readingMode", "SINGLE_PAGE").putBoolean("singlePageMode", true).putString("tapToTurnPages", "LEFT_RIGHT").commit();
        MainActivity reader = shown(Uri.fromFile(pdf("turn", 3)));
        PDFView view = reader.binding.pdfView;
        // (Clear of the scroll handle, 65 dp wide at the right edge.)
        tap(reader, view.getWidth() * 0.76f, view.getHeight() / 2f);
        assertEquals(1, view.getCurrentPage());
        tap(reader, view.getWidth() * 0.76f, view.getHeight() / 2f);
        assertEquals(2, view.getCurrentPage());
        // A tap at 0.1 of the width is in the left zone and goes back one page, from 2 to 1.
        tap(reader, view.getWidth() * 0.1f, view.getHeight() / 2f);
        assertEquals(1, view.getCurrentPage());
        // The middle shows the controls instead.
        tap(reader, view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals(1, view.getCurrentPage());
    }

    /**
     * Native graphics mode makes Canvas drawing produce real pixels, which the corner sampling
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nightModeInvertsThePagesFromTheActionAndFromTheSetting() throws Exception {
        Uri uri = Uri.fromFile(pdf("night", 1));
        MainActivity reader = shown(uri);
        // A blank page corner draws near white, so its average channel value is above 200.
        // Inverted it should fall below 60; for example pure white (255, 255, 255) averages 255
        // and pure black averages 0.
        assertTrue(brightness(pageCorner(reader)) > 200);
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_night_mode));
        // The menu action writes the same preference key that the settings switch uses, which is
        // why a reader opened afterwards starts inverted.
        assertTrue(prefs().getBoolean("pdfDarkTheme", false));
        assertTrue(brightness(pageCorner(reader)) < 60);
        assertTrue(menu(reader).findItem(R.id.action_night_mode).isChecked());

        // The setting (written as the settings switch writes it) reaches a reader opened later.
        MainActivity later = shown(uri);
        assertTrue(brightness(pageCorner(later)) < 60);
    }

    /** The colour of the page's top-left corner (a blank part of it) as the view draws it. */
    private static int pageCorner(MainActivity reader) {
        PDFView view = reader.binding.pdfView;
        // The bitmap is the size of the view, which is already laid out by setup(), so it has a
        // non-zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The page is drawn once the view asked its render thread for it.
        TestPdfs.waitFor(() -> {
            view.draw(new Canvas(bitmap));
            return view.F0 == PDFView.STATE_SHOWN;
        });
        view.draw(new Canvas(bitmap));
        // The current offsets are where the page starts in the view, so 5 px inside that point
        // samples the page's own top-left corner and not the background around it.
        return bitmap.getPixel((int) view.getCurrentXOffset() + 5, (int) view.getCurrentYOffset() + 5);
    }

    private static int brightness(int color) {
        // The plain mean of the red, green and blue channels, from 0 to 255.
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
    }

    @Test
    public void theChosenReadingDirectionIsKeptWithTheRecordAndLaysThePagesOut() throws Exception {
        MainActivity reader = shown(Uri.fromFile(pdf("direction", 3)));
        // The reading direction is saved with the document's record, so the menu is only used once
        // the document has a source id.
        TestPdfs.waitFor(() -> reader.reader.state.document.sourceId != null);
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_reading_direction));
        AlertDialog dialog = shownDialog();
        // The third list entry, index 2, is chosen and confirmed. The view should then lay the
        // pages out right to left, and the record should keep "RIGHT_TO_LEFT".
        shadowOf(dialog.getListView()).performItemClick(2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestPdfs.waitFor(() -> reader.binding.pdfView.isRightToLeft() && reader.binding.pdfView.getPdfFile() != null);
        assertEquals("RIGHT_TO_LEFT", ReaderTest.record(reader.reader.state.document.fileHash).readingDirectionOverride);
        // Another document opened in the same reader has no chosen direction of its own.
        reader.displayFromUri(Uri.fromFile(pdf("next", 2)), true);
        // Waiting for a page count of 2 makes sure the view holds the second document and not the
        // three-page first one.
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null && reader.binding.pdfView.getPageCount() == 2);
        assertFalse(reader.binding.pdfView.isRightToLeft());
    }

    @Test
    public void pageFitReadingModeAndCroppedMarginsReachTheView() throws Exception {
        prefs().edit().putString("pageFitPolicy", "HEIGHT").putString("readingMode", "HORIZONTAL").commit();
        Uri uri = Uri.fromFile(pdf("margins", 2));
        MainActivity reader = shown(uri);
        PDFView view = reader.binding.pdfView;
        // The HEIGHT fit policy and the HORIZONTAL reading mode are both handed to the view: fit
        // by height, with swiping that is not vertical.
        assertEquals(com.github.barteksc.pdfviewer.util.FitPolicy.HEIGHT, view.getPageFitPolicy());
        assertFalse(view.isSwipeVertical());
        assertFalse(view.getPdfFile().isCropped());

        TestPdfs.waitFor(() -> reader.reader.state.document.sourceId != null);
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_crop_margins));
        TestPdfs.waitFor(() -> view.getPdfFile().isCropped());
        String hash = reader.reader.state.document.fileHash;
        // The record is written off the main thread, so the test waits until its crop setting is
        // stored; otherwise the reopen below could read the record before it is saved.
        TestPdfs.await(() -> ReaderTest.record(hash).cropMargins != null ? true : null);
        // The document opens cropped again, as its record keeps it.
        MainActivity again = shown(uri);
        TestPdfs.waitFor(() -> again.binding.pdfView.getPdfFile().isCropped());
        assertTrue(menu(again).findItem(R.id.action_crop_margins).isChecked());

        // alwaysHideMargins crops every document.
        prefs().edit().putBoolean("alwaysHideMargins", true).commit();
        MainActivity other = shown(Uri.fromFile(pdf("other", 1)));
        TestPdfs.waitFor(() -> other.binding.pdfView.getPdfFile().isCropped());
    }

    @Test
    public void documentPropertiesShowTheMetadataPagesPageSizeAndFonts() throws Exception {
        File file = pdf("properties", 3);
        // PDFBox writes the document information into the generated file before the reader opens
        // it, so the properties dialog has an author and a title to show.
        try (PDDocument document = Loader.loadPDF(file)) {
            document.getDocumentInformation().setTitle("A title of its own");
            document.getDocumentInformation().setAuthor("Ann Author");
            document.save(file);
        }
        MainActivity reader = shown(Uri.fromFile(file));
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_properties));
        AlertDialog dialog = shownDialog();
        String text = message(dialog);
        assertTrue(text, text.contains("Author: Ann Author"));
        assertTrue(text, text.contains("Title: A title of its own"));
        assertTrue(text, text.contains("Pages: 3"));
        // The page-size name and the font are expected to come from how the test PDFs are
        // generated.
        assertTrue(text, text.contains("A5"));
        assertTrue(text, text.contains("Helvetica-Bold"));
    }

    @Test
    public void copyPageTextPutsTheTextOfThePageShownOnTheClipboard() throws Exception {
        MainActivity reader = shown(Uri.fromFile(pdf("words", 3)));
        // Pages are zero-based, so index 1 is the second page and its text contains "words page
        // 2".
        reader.binding.pdfView.jumpTo(1, false);
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_copy_page_text));
        AlertDialog dialog = shownDialog();
        assertTrue(message(dialog), message(dialog).contains("words page 2"));
        // The dialog only previews the text; only its positive button copies it to the clipboard.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("words page 2"));
    }

    /** Android's print service is not there: the job handed to PrintManager is kept. */
    @Implements(PrintManager.class)
    public static class PrintService {
        static String name;
        static PrintDocumentAdapter document;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            name = printJobName;
            document = documentAdapter;
            return null;
        }
    }

    /** Android's PDF renderer is native code the test's host lacks: the page count comes from PDFBox. */
    @Implements(PdfRenderer.class)
    public static class PdfPages {
        private int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws Exception {
            // The descriptor stays open: it belongs to the caller.
            try (PDDocument document = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes())) {
                this.pages = document.getNumberOfPages();
            }
        }

        @Implementation
        protected int getPageCount() {
            return this.pages;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Indexes outside 0 to pages-1 are rejected. Any index inside that range gives no page
            // object.
            if (index < 0 || index >= this.pages) {
                throw new IllegalArgumentException("no page " + index);
            }
            return null;
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    @Config(shadows = {PrintService.class, PdfPages.class})
    public void printHandsAPrintJobWithTheDocumentToPrintManager() throws Exception {
        MainActivity reader = shown(Uri.fromFile(pdf("printed", 2)));
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_print));
        // The reader calls print once its print copy is ready, so the test waits for the adapter
        // to arrive.
        TestPdfs.waitFor(() -> PrintService.document != null);
        // The job is named after the file, including its extension.
        assertEquals("printed.pdf", PrintService.name);
        File copy = new File(((PdfWriteSource) PrintService.document).b.getPath());
        try (PDDocument document = Loader.loadPDF(copy)) {
            assertEquals(2, document.getNumberOfPages());
        }
    }

    @Test
    public void saveACopyWritesTheFileTheUserPicked() throws Exception {
        MainActivity reader = shown(Uri.fromFile(pdf("copied", 3)));
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_save_copy));
        Intent create = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The file name is suggested to the system file picker as the title of the document to
        // create.
        assertEquals("copied.pdf", create.getStringExtra(Intent.EXTRA_TITLE));
        File target = new File(folder.getRoot(), "picked.pdf");
        // Robolectric does not run the picker, so the test feeds back the chosen file as a
        // RESULT_OK reply carrying its URI.
        shadowOf(reader).receiveResult(create, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        // The copy is written in the background. The test waits both for bytes in the target and
        // for the pending-save state to be cleared, so it does not read a half-written file.
        TestPdfs.waitFor(() -> target.length() > 0 && reader.reader.state.pendingSaveInfo == null);
        try (PDDocument document = Loader.loadPDF(target)) {
            assertEquals(3, document.getNumberOfPages());
        }
    }

    /** Android's media store, for Downloads: each file inserted is written to the folder. */
    public static final class Downloads extends TestProvider {
        static File folder;
        static int inserted;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Counting inserts lets a test check how many files were created.
            inserted++;
            // The returned URI ends with the display name, which openFile below turns back into a
            // file of that name in the folder.
            return Uri.withAppendedPath(uri, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode string, such as "w" or "rw", is parsed into descriptor flags, and the file
            // is opened or created under the folder set by the test.
            return ParcelFileDescriptor.open(new File(folder, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }
    }

    @Test
    public void saveToDownloadsWritesTheDocumentThereOnceWhenTappedTwiceAtOnce() throws Exception {
        // The static folder and counter are set before the provider is registered, because they
        // carry over from any earlier test in the same JVM.
        Downloads.folder = folder.newFolder("Download");
        Downloads.inserted = 0;
        // Registered under the media store's authority, so the reader's Downloads inserts reach
        // this provider.
        Robolectric.setupContentProvider(Downloads.class, MediaStore.AUTHORITY);
        MainActivity reader = shown(Uri.fromFile(pdf("downloaded", 2)));
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_save_to_downloads));
        // Two taps in a row, before any background work runs: exactly one insert shows that the
        // second tap is ignored while the first save is still going.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_save_to_downloads));
        TestPdfs.waitFor(() -> findText(reader.getWindow().getDecorView(), reader.getString(R.string.saved_to_downloads)) != null);
        assertEquals(1, Downloads.inserted);
        try (PDDocument document = Loader.loadPDF(new File(Downloads.folder, "downloaded.pdf"))) {
            assertEquals(2, document.getNumberOfPages());
        }
    }

    @Test
    public void aSharedDocumentIsCopiedWhenTheUserAgreesAsTheSettingSays() throws Exception {
        File file = pdf("shared", 2);
        // A content URI under the test authority, with the file's absolute path as the URI's path.
        Uri shared = Uri.parse("content://files.test" + file.getAbsolutePath());
        Robolectric.setupContentProvider(ReaderTest.FileProvider.class, "files.test");
        MainActivity reader = shown(shared);
        AlertDialog dialog = shownDialog();
        // Under the default setting, opening a shared document first asks to copy it.
        assertEquals(reader.getString(R.string.copy_consent_message_unknown_size), message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File copies = new File(reader.getFilesDir(), "imported");
        TestPdfs.waitFor(() -> "file".equals(reader.reader.state.document.uri.getScheme()) && reader.binding.pdfView.getPdfFile() != null);
        // Copies are placed two levels below the app's "imported" folder, so the grandparent of
        // the copy's file is that folder.
        assertEquals(copies, new File(reader.reader.state.document.uri.getPath()).getParentFile().getParentFile());
        assertEquals(2, reader.binding.pdfView.getPageCount());

        // "Never": no question, the document stays where it is.
        prefs().edit().putString("sharedCopyMode", "NEVER").commit();
        // Clearing the dialog record means that a dialog from the earlier reader cannot count as a
        // question from the next one.
        ShadowDialog.reset();
        MainActivity never = shown(shared);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(shared, never.reader.state.document.uri);
    }

    @Test
    public void anOnlinePdfIsDownloadedAndShownFromTheDialogAndFromALink() throws Exception {
        byte[] bytes = Files.readAllBytes(pdf("online", 2).toPath());
        // Port 0 lets the system pick a free loopback port, and backlog 0 uses the default queue
        // length.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/docs/online.pdf", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            // Sending the exact length as Content-Length lets the client read the body completely.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(bytes);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/online.pdf";
            MainActivity reader = shown(Uri.fromFile(pdf("first", 1)));
            assertTrue(shadowOf(reader).clickMenuItem(R.id.action_open_online));
            AlertDialog dialog = shownDialog();
            find(dialog.getWindow().getDecorView(), EditText.class).setText(url);
            // Plain http is warned about first, and opened when asked again.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(reader.getString(R.string.proceed_anyway), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestPdfs.waitFor(() -> reader.binding.pdfView.getPageCount() == 2);
            // The download is stored in the app cache under "online", keeping the file name taken
            // from the URL.
            assertEquals(new File(reader.getCacheDir(), "online/online.pdf").getPath(), reader.reader.state.document.uri.getPath());

            // A link opened in the reader from another app.
            assertEquals(2, shown(Uri.parse(url)).binding.pdfView.getPageCount());
            Intent link = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("https://127.0.0.1/docs/online.pdf"), "application/pdf");
            // The package manager has to resolve an https link to a PDF to the reader, which
            // depends on the reader's intent filter accepting such links.
            assertEquals(MainActivity.class.getName(), reader.getPackageManager().queryIntentActivities(link, 0).get(0).activityInfo.name);
        } finally {
            // The server is stopped with no delay, even when an assertion fails, so its port and
            // thread do not outlive the test.
            server.stop(0);
        }
    }
}
