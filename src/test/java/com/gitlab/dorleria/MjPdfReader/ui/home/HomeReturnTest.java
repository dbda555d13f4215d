/*
 * Drives the home screen into the reader it starts and back again, then checks what the home lists
 * show afterwards. Each test starts home and makes it launch a reader. reader() builds that reader
 * from the intent home recorded, and back() returns to home. back() replays the lifecycle order of
 * a top activity finishing: the reader pauses, home restarts and resumes, and only then is the
 * reader stopped and destroyed.
 */
package com.gitlab.dorleria.MjPdfReader.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.gitlab.dorleria.MjPdfReader.ui.reader.ReaderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/** The home screen as the user comes back to it from the reader it opened. */
public class HomeReturnTest extends HomeTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The reader that the home screen started comes to the front; the home screen goes behind it. */
    private ActivityController<MainActivity> reader() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so this only works
        // right after home starts the reader; a second call without a new start yields null.
        Intent intent = shadowOf(this.home).getNextStartedActivity();
        // Home is paused and stopped before the reader is built, as when a new activity covers it.
        this.controller.pause().stop();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Back in the reader: it closes and the home screen comes to the front again. */
    private void back(ActivityController<MainActivity> reader) {
        reader.get().getOnBackPressedDispatcher().onBackPressed();
        // The back press must finish the reader, or the lifecycle replay below would not match a
        // real return.
        assertTrue(reader.get().isFinishing());
        reader.pause();
        this.controller.restart().resume();
        reader.stop().destroy();
    }

    @Test
    public void aPdfReadToPageTwoShowsInRecentAfterBack() throws Exception {
        start();
        tap(this.home.getWindow().getDecorView(), this.home.getString(R.string.home_open_file));
        Intent picker = shadowOf(this.home).getNextStartedActivityForResult().intent;
        shadowOf(this.home).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(this.root, "Download/a.pdf"))));
        ActivityController<MainActivity> reader = reader();
        MainActivity shown = reader.get();
        // Both the rendered file and the document's source id must exist before the jump, so the
        // jump acts on a fully loaded document.
        TestPdfs.waitFor(() -> shown.binding.pdfView.getPdfFile() != null && shown.reader.state.document.sourceId != null);
        // jumpTo is 0-based: index 1 is the second of three pages, which Recent shows as 2/3 and
        // 66% (2 of 3 is 66.67, shown truncated).
        shown.binding.pdfView.jumpTo(1, false);
        // Waits until no page save is pending, so the record holds page two before home is shown
        // again.
        TestPdfs.waitFor(() -> shown.reader.pageSaver.currentRequest == null);
        back(reader);
        selectTab(HomeActivity.TAB_RECENT);
        assertShows(List.of("Continue reading", "a", "a", "2/3", "66%", "Just now", "More"), () -> texts(this.list));
    }

    @Test
    public void aKeptCopyShowsUnderItsOwnNameInTheLibrary() throws Exception {
        File file = TestPdfs.make(this.folder.newFile("shared-copy.pdf"), "shared", 2, null);
        Robolectric.setupContentProvider(ReaderTest.FileProvider.class, "files.test");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("content://files.test" + file.getAbsolutePath())));
        ActivityController<MainActivity> reader = reader();
        MainActivity shown = reader.get();
        // Opening a content URI makes the reader show a dialog first; the test presses its
        // positive button once it is visible.
        TestPdfs.waitFor(() -> dialog() != null && dialog().isShowing());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // After the choice, the document's URI turns into a file URI with a source id, meaning a
        // local copy now exists.
        TestPdfs.waitFor(() -> "file".equals(shown.reader.state.document.uri.getScheme())
                && shown.reader.state.document.sourceId != null);
        back(reader);
        // The copy is listed by its file name, alongside a from the base setup.
        assertShows(List.of("shared-copy", "a"), this::titles);
    }
}
