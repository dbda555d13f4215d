/*
 * Drives the reader's controls in Robolectric as a user would. The overflow menu opens from the
 * bottom bar's More button. The fullscreen info card names the pages on screen. Auto-scroll shows
 * its speed in the shared value text, checks its button, and stores the speed with the document.
 * Switching to right to left and back keeps page 0 while auto-scroll moves the pages sideways. The
 * `shown` helpers open a fresh six-page PDF through a VIEW intent and wait until it is loaded.
 * `infoCardAfterATap` taps the centre of the view, and `chooseDirection` picks an entry in the
 * reading direction dialog.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.find;
import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.menu;
import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.google.android.material.button.MaterialButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;

/** The reader's controls as a new user meets them (issue 18): More, the info card, auto-scroll, right to left. */
@RunWith(RobolectricTestRunner.class)
public class ReaderControlsFixesTest {
    /**
     * Each test gets new PDF files in a folder that is removed after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The reader started on a new PDF of 6 pages with a VIEW intent, once it shows the document and recorded its open. */
    private MainActivity shown(String name) throws Exception {
        // Each test's PDF takes its name from the string passed in, so files do not clash.
        return shown(Uri.fromFile(TestPdfs.make(folder.newFile(name + ".pdf"), name, 6, null)));
    }

    private static MainActivity shown(Uri uri) {
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        // Loading ends only when the file is parsed, the progress bar is gone and the document has
        // a source id.
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null && reader.binding.progressBar.getVisibility() == View.GONE
                && reader.reader.state.document.sourceId != null);
        return reader;
    }

    /**
     * Moves the main looper's clock on, so messages posted with a delay up to then run.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void moreOnTheBottomBarShowsTheReadersOverflowMenu() throws Exception {
        MainActivity reader = shown("more");
        // The title is read from the activity's menu first, so the popup can be recognised by that
        // text.
        String bookmarks = menu(reader).findItem(R.id.action_bookmarks).getTitle().toString();
        reader.binding.extraButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu shows in a window of its own over the reader's.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(reader.getWindowManager())).getViews();
        // One window is the activity's; the second holds the popup menu.
        assertEquals(2, windows.size());
        assertTrue(showsText(windows.get(1), bookmarks));
    }

    @Test
    public void theInfoCardShowsThePagesOnScreen() throws Exception {
        // Each page fills the view's height: 0.6 of a page down, the end of page 1 and the start of page 2 show.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pageFitPolicy", "HEIGHT").commit();
        MainActivity reader = shown("range");
        // The tests enter fullscreen first, because the info card is checked after a tap in the
        // fullscreen reader.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_fullscreen));
        PDFView view = reader.binding.pdfView;
        // A negative y move of 0.6 of the view's height scrolls the document down, and the current
        // page becomes index 1.
        view.moveRelativeTo(0, -view.getHeight() * 0.6f);
        assertEquals(1, view.getCurrentPage());
        assertEquals(reader.getString(R.string.fullscreen_page_range_info, 1, 2, 6, 33), infoCardAfterATap(reader));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void inTwoColumnsTheInfoCardsRangeEndsWithTheRightHandPage() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("readingMode", "TWO_COLUMNS").commit();
        MainActivity reader = shown("columns");
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_fullscreen));
        assertTrue(reader.binding.pdfView.documentFitsView());
        assertEquals(reader.getString(R.string.fullscreen_page_range_info, 1, 6, 6, 100), infoCardAfterATap(reader));
    }

    /** The info card's text once a tap in the middle of the fullscreen reader showed it. */
    private static String infoCardAfterATap(MainActivity reader) {
        PDFView view = reader.binding.pdfView;
        long time = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at the centre make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // Waiting past the double-tap timeout lets the tap count as single, not as the first half
        // of a double tap.
        idleFor(ViewConfiguration.getDoubleTapTimeout() + 200);
        assertEquals(View.VISIBLE, reader.binding.infoCard.getVisibility());
        return reader.binding.pageInfoText.getText().toString();
    }

    @Test
    public void autoScrollShowsItsSpeedAndItsButtonCheckedAndKeepsTheSpeedWithTheDocument() throws Exception {
        MainActivity reader = shown("speed");
        // The brightness slider writes its value in the same text.
        reader.binding.brightnessButton.performClick();
        TestPdfs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar slider = find(dialog.getWindow().getDecorView(), SeekBar.class);
        // The listener is called directly with `fromUser` true, as a drag on the slider would call
        // it.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 50, true);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals("50%", reader.binding.valueText.getText().toString());

        MaterialButton button = reader.binding.autoScrollButton;
        // The tint for the button's current state is saved while auto-scroll is off, to compare
        // once the button is checked.
        int off = button.getBackgroundTintList().getColorForState(button.getDrawableState(), 0);
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_auto_scroll));
        // Auto-scroll starts at speed 1.
        assertEquals("1", reader.binding.valueText.getText().toString());
        assertTrue(button.isChecked());
        assertNotEquals(off, button.getBackgroundTintList().getColorForState(button.getDrawableState(), 0));
        reader.binding.increaseButton.performClick();
        // Two presses raise the speed from 1 to 3.
        reader.binding.increaseButton.performClick();
        String hash = reader.reader.state.document.fileHash;
        // The lambda returns null until the record stored under the file hash holds speed 3.
        TestPdfs.await(() -> Integer.valueOf(3).equals(ReaderTest.record(hash).autoScrollSpeed) ? true : null);

        // The document opened again scrolls at its own speed.
        MainActivity again = shown(reader.reader.state.document.uri);
        assertTrue(shadowOf(again).clickMenuItem(R.id.action_auto_scroll));
        // The speed appears after the document loads, so the text is polled.
        TestPdfs.waitFor(() -> "3".contentEquals(again.binding.valueText.getText()));
    }

    @Test
    public void rightToLeftKeepsThePageAndAutoScrollRunsTowardsTheLastPage() throws Exception {
        MainActivity reader = shown("sides");
        PDFView view = reader.binding.pdfView;
        // Item 2 is right to left; the view reloads, so the test waits for the new direction and a
        // loaded file.
        chooseDirection(reader, 2);
        TestPdfs.waitFor(() -> view.isRightToLeft() && view.getPdfFile() != null);
        assertEquals(0, view.getCurrentPage());
        assertEquals(0, reader.reader.state.document.currentPage);

        // The frames come as the clock moves on, one each 16 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        float start = view.getCurrentXOffset();
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_auto_scroll));
        reader.binding.increaseButton.performClick();
        // Up to 200 steps move the looper clock and real time each by 20 ms, stopping once the x
        // offset has grown by 20.
        for (int frame = 0; frame < 200 && view.getCurrentXOffset() < start + 20; frame++) {
            idleFor(20);
            Thread.sleep(20);
        }
        assertTrue(view.getCurrentXOffset() >= start + 20);
        // The auto-scroll button is pressed again while frames are still held.
        reader.binding.autoScrollButton.performClick();
        // The frames run by themselves again (the held one first).
        ShadowChoreographer.setPaused(false);
        // Once frames run freely again, 100 ms of idle lets the held frame and any that follow
        // finish.
        idleFor(100);

        // Item 1 restores left to right, and the page must still be 0.
        chooseDirection(reader, 1);
        TestPdfs.waitFor(() -> !view.isRightToLeft() && view.getPdfFile() != null);
        assertEquals(0, view.getCurrentPage());
    }

    /** Picks item (1 left to right, 2 right to left) in the reading direction dialog. */
    private static void chooseDirection(MainActivity reader, int item) {
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_reading_direction));
        TestPdfs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item is clicked in the dialog's list, then the positive button confirms the choice.
        shadowOf(dialog.getListView()).performItemClick(item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
