/*
 * Robolectric tests for moving through a document: tapping links, the links menu and links screen,
 * back and forward, the navigation history screen, and bookmarks. Each test opens the reader on
 * the generated screen-test PDF and waits until the document is loaded and its opening is
 * recorded. Screens the reader starts for a result are built separately, one of their rows is
 * clicked, and their result is handed back to the reader by hand, because Robolectric does not
 * deliver results between activities. Stored bookmarks and records are read from the database off
 * the main thread.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;
import com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf;
import com.gitlab.dorleria.MjPdfReader.ui.bookmarks.BookmarksActivity;
import com.gitlab.dorleria.MjPdfReader.ui.history.NavigationHistoryActivity;
import com.gitlab.dorleria.MjPdfReader.ui.links.LinksActivity;
import com.shockwave.pdfium.PdfDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import unnamed.UserBookmark;

/** The reader's links, back and forward, navigation history and bookmarks, on the screen test PDF. */
@RunWith(RobolectricTestRunner.class)
public class ReaderNavigationTest {
    /** The reader on pdf, once it shows the document and has recorded its opening. */
    static MainActivity open(File pdf) throws InterruptedException {
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf))).setup().get();
        // A record of the document has to exist before history, bookmarks or the page record can
        // be used, so the helper waits for its source id as well as the loaded file.
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null && reader.reader.state.document.sourceId != null);
        return reader;
    }

    /** Taps the page shown, as a finger on the screen would, on its link that which accepts. */
    private static void tapLink(MainActivity reader, Predicate<PdfDocument.Link> which) {
        PDFView pdfView = reader.binding.pdfView;
        int[] at = new int[2];
        pdfView.getLocationInWindow(at);
        // The page is scanned in 2 px steps until the view reports a link that the predicate
        // accepts; the first match from the top left is tapped.
        for (int y = 0; y < pdfView.getHeight(); y += 2) {
            for (int x = 0; x < pdfView.getWidth(); x += 2) {
                LinkTapEvent link = pdfView.findLinkAt(x, y);
                if (link != null && which.test(link.getLink())) {
                    long now = SystemClock.uptimeMillis();
                    // The touch goes to the activity, so it uses window coordinates: the view's
                    // position in the window is added to the view-relative point.
                    reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + at[0], y + at[1], 0));
                    reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + at[0], y + at[1], 0));
                    // Idling half a second lets the tap be handled and any jump finish.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    return;
                }
            }
        }
        // Failing here, after the whole view has been scanned, means no link matching the
        // predicate is visible on the page shown.
        throw new AssertionError("no such link on the page shown");
    }

    /** The pages bookmarked in the document with the fingerprint hash, as stored. */
    private static List<Integer> bookmarkedPages(String hash) throws Exception {
        List<Integer> pages = new ArrayList<>();
        // The database query is run off the main thread, because querying the database on the main
        // thread is normally not allowed. Bookmarks of other documents are filtered out by their
        // hash.
        for (UserBookmark bookmark : TestPdfs.offMain(() -> AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).bookmarkDao().getAll())) {
            if (bookmark.fileHash.equals(hash)) {
                pages.add(bookmark.pageIndex);
            }
        }
        return pages;
    }

    @Test
    public void aTappedLinkJumpsToItsPageAndBackUndoesItWhileAWebLinkGoesOut() throws Exception {
        MainActivity reader = open(ScreenTestPdf.make(RuntimeEnvironment.getApplication()));
        PDFView pdfView = reader.binding.pdfView;
        assertEquals(0, pdfView.getCurrentPage());
        // Back starts disabled, because nothing has been visited yet.
        assertFalse(menu(reader).findItem(R.id.action_back).isEnabled());

        // A link with a destination page index is an internal link. Here it leads to index 2, the
        // third page.
        tapLink(reader, link -> link.getDestPageIdx() != null);
        assertEquals(2, pdfView.getCurrentPage());
        assertTrue(menu(reader).findItem(R.id.action_back).isEnabled());
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_back));
        assertEquals(0, pdfView.getCurrentPage());
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_forward));
        assertEquals(2, pdfView.getCurrentPage());
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_back));

        // A web link does not change the page; the reader starts a VIEW activity with the link's
        // URI.
        tapLink(reader, link -> ScreenTestPdf.WEB_LINKS[0].equals(link.getUri()));
        Intent out = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse(ScreenTestPdf.WEB_LINKS[0]), out.getData());
        assertEquals(0, pdfView.getCurrentPage());
    }

    @Test
    public void theLinksMenuFollowsAPageLinkAndTheLinksScreenSendsTheReaderToThePageChosen() throws Exception {
        MainActivity reader = open(ScreenTestPdf.make(RuntimeEnvironment.getApplication()));
        PDFView pdfView = reader.binding.pdfView;

        // The menu lists the links of the page shown (into page 3, out to the web), then all links.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_links));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu links = popup.getMenu();
        // The menu's first items are the links of the page shown, in the same order as on the
        // page, and the internal one is titled with its one-based page number.
        assertEquals("Page 3", links.getItem(0).getTitle().toString());
        assertEquals(ScreenTestPdf.WEB_LINKS[0], links.getItem(1).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(links.getItem(0));
        assertEquals(2, pdfView.getCurrentPage());
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_back));
        assertEquals(0, pdfView.getCurrentPage());

        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_links));
        Menu again = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // After the page's own links, the last item opens the full links screen.
        assertEquals("All links…", again.getItem(again.size() - 1).getTitle().toString());
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(again.getItem(again.size() - 1));
        ShadowActivity.IntentForResult request = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(LinksActivity.class.getName(), request.intent.getComponent().getClassName());
        LinksActivity screen = Robolectric.buildActivity(LinksActivity.class, request.intent).setup().get();
        RecyclerView list = screen.binding.recyclerView;
        TestPdfs.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // The second row is clicked, and the reader is expected to end up on index 2 once it
        // receives the links screen's result.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The result code and data the links screen set are passed straight back to the reader.
        shadowOf(reader).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(2, pdfView.getCurrentPage());
    }

    @Test
    public void aNavigationHistoryEntryTakesTheReaderBackToItsPage() throws Exception {
        MainActivity reader = open(ScreenTestPdf.make(RuntimeEnvironment.getApplication()));
        // Go to page 4, then to page 2, with the go-to-page screen.
        for (int page : new int[]{3, 1}) {
            assertTrue(shadowOf(reader).clickMenuItem(R.id.action_go_to_page));
            Intent goTo = shadowOf(reader).getNextStartedActivityForResult().intent;
            shadowOf(reader).receiveResult(goTo, 48214, new Intent().putExtra("chosenPageIndexKey", page));
        }
        assertEquals(1, reader.binding.pdfView.getCurrentPage());

        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_navigation_history));
        ShadowActivity.IntentForResult request = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(NavigationHistoryActivity.class.getName(), request.intent.getComponent().getClassName());
        NavigationHistoryActivity screen = Robolectric.buildActivity(NavigationHistoryActivity.class, request.intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.navigationHistoryList);
        // The list should hold three entries, newest first, so position 2 is the oldest one: the
        // opening page, shown as "Page 1".
        TestPdfs.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        View oldest = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Page 1", ((TextView) oldest.findViewById(R.id.navigationHistoryPage)).getText().toString());
        oldest.performClick();
        shadowOf(reader).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(0, reader.binding.pdfView.getCurrentPage());
        // Going back to an older entry leaves newer entries to go forward to, so forward becomes
        // enabled.
        assertTrue(menu(reader).findItem(R.id.action_forward).isEnabled());
    }

    @Test
    public void aBookmarkSurvivesAReopenAndShowsInTheBookmarkList() throws Exception {
        File pdf = ScreenTestPdf.make(RuntimeEnvironment.getApplication());
        MainActivity first = open(pdf);
        String hash = first.reader.state.document.fileHash;
        first.binding.pdfView.jumpTo(1, false);
        // The bookmark goes on index 1, which the list labels "Page 2".
        assertTrue(shadowOf(first).clickMenuItem(R.id.action_bookmark));
        assertTrue(menu(first).findItem(R.id.action_bookmark).isChecked());
        // Bookmarks are stored in the background, so the test waits for the row before finishing
        // the first reader.
        TestPdfs.await(() -> bookmarkedPages(hash).contains(1) ? true : null);
        first.finish();

        // Opened again, on the page it was left at: the page shows as bookmarked.
        MainActivity second = open(pdf);
        // The reopened reader starts on index 1, where the first one was left.
        assertEquals(1, second.binding.pdfView.getCurrentPage());
        TestPdfs.waitFor(() -> menu(second).findItem(R.id.action_bookmark).isChecked());
        assertEquals("Bookmarked", menu(second).findItem(R.id.action_bookmark).getTitle().toString());

        assertTrue(shadowOf(second).clickMenuItem(R.id.action_bookmarks));
        Intent request = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(BookmarksActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(hash, request.getStringExtra("fileHash"));
        BookmarksActivity list = Robolectric.buildActivity(BookmarksActivity.class, request).setup().get();
        RecyclerView rows = list.findViewById(R.id.bookmarksRecyclerView);
        TestPdfs.waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Page 2", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookmarkLabel)).getText().toString());

        // Picked from the list, the bookmark takes the reader back to its page.
        second.binding.pdfView.jumpTo(3, false);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(second).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(1, second.binding.pdfView.getCurrentPage());
    }

    @Test
    public void withTheReadingHistoryOffNoPageIsSavedAndNoBookmarkAdded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity reader = open(ScreenTestPdf.make(context));
        String hash = reader.reader.state.document.fileHash;
        // History is turned off after opening, so the record already exists but must keep its page
        // from now on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("historyEnabled", false).commit();

        reader.binding.pdfView.jumpTo(3, false);
        // The test waits until the page saver has no request pending, so a save, if one were made,
        // would already be stored.
        TestPdfs.waitFor(() -> reader.reader.pageSaver.currentRequest == null);
        assertNotNull(TestPdfs.offMain(() -> AppDatabase.Companion.getInstance(context).pdfRecordDao().findByKey(hash)));
        // The stored page is still 0 even though the view moved to index 3.
        assertEquals(0, TestPdfs.offMain(() -> AppDatabase.Companion.getInstance(context).pdfRecordDao().findByKey(hash)).pageNumber);

        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_bookmark));
        // The bookmark action only shows a message asking for reading history to be turned on; the
        // item stays unchecked and nothing is stored.
        assertFalse(menu(reader).findItem(R.id.action_bookmark).isChecked());
        TestPdfs.waitFor(() -> ScreenTestPdf.showsText(reader.getWindow().getDecorView(), "Turn on reading history to add bookmarks"));
        assertTrue(bookmarkedPages(hash).isEmpty());
    }
}
