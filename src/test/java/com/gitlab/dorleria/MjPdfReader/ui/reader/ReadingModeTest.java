/*
 * Checks how the reader lays out and moves a six-page PDF in each stored reading mode. Each test
 * writes the mode to the default preferences before the reader starts. It then reads page
 * rectangles in view pixels through onScreen and compares them with the view's width and height to
 * within one pixel. Gestures are fed in as synthetic MotionEvents, and the main looper is idled so
 * that flings and settling finish. Reloads and a settings round trip check that the page shown,
 * and the zoomed offsets, carry over to a fresh load.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.shockwave.pdfium.util.SizeF;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** The reading modes the settings store ("readingMode"), as the reader lays a document out in them. */
@RunWith(RobolectricTestRunner.class)
public class ReadingModeTest {
    /**
     * Each PDF is named after its mode, and each test gets a fresh folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The reader started with a VIEW intent on a PDF of six pages, in the reading mode mode, once it shows the document. */
    private PDFView shownIn(String mode) throws Exception {
        return readerIn(mode).binding.pdfView;
    }

    /**
     * The mode is stored before the activity is built, so the reader already has it when it first
     * lays out the document.
     */
    private MainActivity readerIn(String mode) throws Exception {
        choose(mode);
        File file = TestPdfs.make(folder.newFile(mode + ".pdf"), mode, 6, null);
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null && reader.binding.progressBar.getVisibility() == View.GONE);
        return reader;
    }

    /** Stores mode as the settings screen does. */
    private static void choose(String mode) {
        // singlePageMode is true only for "SINGLE_PAGE" and false for every other mode. Both
        // values go out in a single commit.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("readingMode", mode).putBoolean("singlePageMode", mode.equals("SINGLE_PAGE")).commit();
    }

    /** Where the page is on the view. */
    private static RectF onScreen(PDFView view, int page) {
        // Maps the page's whole original rectangle, from 0,0 to its width and height, at the
        // current zoom, then shifts it by the view's current offsets to give its place on the
        // view.
        PdfFile file = view.getPdfFile();
        SizeF size = file.getOriginalPageSize(page);
        RectF rect = file.mapRectToView(page, view.getZoom(), 0, 0, size.getWidth(), size.getHeight(), true);
        rect.offset(view.getCurrentXOffset(), view.getCurrentYOffset());
        return rect;
    }

    /** A finger drawn over the view by dx, dy in 100 ms; with hold it rests there for half a second before it lifts. */
    private static void swipe(PDFView view, float dx, float dy, boolean hold) {
        // The gesture is centred on the view: for a view 300 pixels wide and a dx of -100, x
        // starts at 200 and ends at 100.
        float x = view.getWidth() / 2f - dx / 2;
        float y = view.getHeight() / 2f - dy / 2;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 20 ms apart reach the end point at 100 ms.
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 5, y + dy * step / 5, 0));
        }
        // Without hold the finger lifts 10 ms after the last move, which makes a quick swipe. With
        // hold, an extra move at 590 ms on the same spot keeps the finger still for about half a
        // second before it lifts at 600 ms.
        long end = time + (hold ? 600 : 110);
        if (hold) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, end - 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, end, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Runs the main looper's queued work for 400 ms, so a fling or settle has finished before
        // positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Reloads the document from the reader's menu, once it shows it again. */
    private static void reload(MainActivity reader) throws Exception {
        // The old PdfFile is kept so that the wait below ends only on a new instance, not on the
        // one already shown.
        PdfFile before = reader.binding.pdfView.getPdfFile();
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_reload));
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null && reader.binding.pdfView.getPdfFile() != before && reader.binding.progressBar.getVisibility() == View.GONE);
    }

    /**
     * In two columns, pages 0 and 1 share a row split at half the width, and page 2 starts the
     * next row on the left. A drag by 1.2 page heights scrolls by exactly that amount and leaves
     * index 2 current.
     */
    @Test
    public void twoColumnsShowTwoPagesToARowAndScrollDown() throws Exception {
        MainActivity reader = readerIn("TWO_COLUMNS");
        PDFView view = reader.binding.pdfView;
        float half = view.getWidth() / 2f;
        RectF first = onScreen(view, 0);
        RectF second = onScreen(view, 1);
        assertEquals(0, first.left, 1);
        assertEquals(half, first.right, 1);
        assertEquals(half, second.left, 1);
        assertEquals(first.top, second.top, 1);
        assertEquals(first.bottom, onScreen(view, 2).top, 1);
        assertEquals(0, onScreen(view, 2).left, 1);

        // A negative dy moves the finger upwards, which scrolls the document down by 1.2 page
        // heights.
        swipe(view, 0, -first.height() * 1.2f, false);
        RectF third = onScreen(view, 2);
        RectF fourth = onScreen(view, 3);
        assertEquals(first.top - first.height() * 1.2f, onScreen(view, 0).top, 1);
        assertEquals(0, third.left, 1);
        assertEquals(half, fourth.left, 1);
        assertEquals(third.top, fourth.top, 1);
        assertEquals(2, view.getCurrentPage());

        // The right-hand page of a row stays the page shown after a Reload.
        view.jumpTo(3, false);
        reload(reader);
        assertEquals(3, view.getCurrentPage());
    }

    /**
     * In single-page mode one page fills the width with the next off to the right. A quick
     * third-width swipe turns to it, while a held drag of the same length settles back.
     */
    @Test
    public void singlePagesLieSidewaysOneAtATimeAndASwipeSettlesOnTheNext() throws Exception {
        PDFView view = shownIn("SINGLE_PAGE");
        int width = view.getWidth();
        assertEquals(0, onScreen(view, 0).left, 1);
        assertEquals(width, onScreen(view, 0).right, 1);
        // The next page begins at or past the right edge, so it is off screen.
        assertTrue(onScreen(view, 1).left >= width - 1);
        assertEquals(onScreen(view, 0).top, onScreen(view, 1).top, 1);

        // A quick swipe over a third of the page turns it.
        swipe(view, -width / 3f, 0, false);
        assertEquals(1, view.getCurrentPage());
        assertEquals(0, onScreen(view, 1).left, 1);
        assertEquals(width, onScreen(view, 1).right, 1);

        // A slow drag over a third of the page, held before the finger lifts, settles back on it.
        swipe(view, width / 3f, 0, true);
        assertEquals(1, view.getCurrentPage());
        assertEquals(0, onScreen(view, 1).left, 1);
    }

    /**
     * Starts continuous at index 2 scrolled part way down the page, and switches to single page
     * through the settings screen. The reader keeps index 2, now filling the width.
     */
    @Test
    public void aModeChosenInTheSettingsKeepsThePageShown() throws Exception {
        MainActivity reader = readerIn("CONTINUOUS");
        PDFView view = reader.binding.pdfView;
        view.jumpTo(2, false);
        // Scrolls a third of page 2's height further, so the page is not shown from its top edge.
        view.moveRelativeTo(0, -onScreen(view, 2).height() / 3);
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_settings));
        Intent settings = shadowOf(reader).getNextStartedActivityForResult().intent;
        choose("SINGLE_PAGE");
        // The settings screen returns RESULT_CANCELED, yet the reader still applies the mode
        // stored while that screen was open.
        shadowOf(reader).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Single-page mode pages sideways, so isSwipeVertical turning false marks the new layout.
        TestPdfs.waitFor(() -> !view.isSwipeVertical() && view.getPdfFile() != null && reader.binding.progressBar.getVisibility() == View.GONE);
        assertEquals(2, view.getCurrentPage());
        assertEquals(0, onScreen(view, 2).left, 1);
        assertEquals(view.getWidth(), onScreen(view, 2).right, 1);
    }

    /**
     * Zooms in and scrolls in both directions, then reloads, and expects both offsets back within
     * one pixel.
     */
    @Test
    public void reloadZoomedInComesBackToTheSamePlace() throws Exception {
        MainActivity reader = readerIn("CONTINUOUS");
        PDFView view = reader.binding.pdfView;
        // Zooms to 1.5 around the centre, then moves left by a quarter of the width and up by one
        // height, so neither offset is at its start.
        view.zoomCenteredTo(1.5f, new PointF(view.getWidth() / 2f, view.getHeight() / 2f));
        view.moveRelativeTo(-view.getWidth() / 4f, -view.getHeight());
        float x = view.getCurrentXOffset();
        float y = view.getCurrentYOffset();
        reload(reader);
        assertEquals(x, view.getCurrentXOffset(), 1);
        assertEquals(y, view.getCurrentYOffset(), 1);
    }
}
