/*
 * Drives the bookmarks screen against the real database. Bookmarks are seeded for one document
 * hash and for one other document. The test then checks listing, renaming by long press,
 * reordering by dragging the move handle, and returning a chosen page. Each step compares both the
 * rendered rows from shown and the stored rows from stored, so a change that updates only the
 * screen or only the database fails. The last step holds database writes while the screen is
 * destroyed, to check that a pending rename still lands.
 */
package com.gitlab.dorleria.MjPdfReader.ui.bookmarks;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.BookmarkMapper;
import unnamed.UserBookmark;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {
    /**
     * Hash the test's bookmarks are stored under; stored filters on it, so the other document's
     * bookmark never enters a comparison.
     */
    private static final String HASH = "hash-bookmarks";

    /**
     * Renders the list as "label (Page n)" rows joined by commas, adding the page part only while
     * its view is shown. Every position needs a bound view holder, otherwise
     * findViewHolderForAdapterPosition returns null; this is why callers first wait for the last
     * position to be bound.
     */
    private static String shown(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            TextView page = item.findViewById(R.id.bookmarkPage);
            rows.add(((TextView) item.findViewById(R.id.bookmarkLabel)).getText() + (page.isShown() ? " (" + page.getText() + ")" : ""));
        }
        return String.join(", ", rows);
    }

    /** The document's bookmarks as stored: page:label:sortOrder, in the order the reader reads them. */
    private static String stored(BookmarkMapper dao) throws Exception {
        List<String> rows = new ArrayList<>();
        for (UserBookmark bookmark : TestPdfs.offMain(dao::getAll)) {
            if (bookmark.fileHash.equals(HASH)) {
                rows.add(bookmark.pageIndex + ":" + bookmark.label + ":" + bookmark.sortOrder);
            }
        }
        return String.join(", ", rows);
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event with down time and event time both set to now, and
        // recycles it after dispatch. The main looper is idled so the touch handling and any
        // posted layout finish before the next event.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsRenamesReordersAndReturnsThePageOfTheChosenBookmark() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BookmarkMapper dao = AppDatabase.Companion.getInstance(context).bookmarkDao();
        LocalDateTime created = LocalDateTime.of(2026, 2, 3, 4, 5);
        TestPdfs.offMain(() -> {
            // pageIndex is 0-based, so index 4 shows as Page 5 and index 7 as Page 8. The null
            // label on index 1 makes that row show only "Page 2".
            dao.insert(new UserBookmark(HASH, 4, "Chapter 2", created, 0));
            dao.insert(new UserBookmark(HASH, 1, null, created, 1));
            dao.insert(new UserBookmark(HASH, 7, "Appendix", created, 2));
            dao.insert(new UserBookmark("another-document", 3, "Elsewhere", created, 0));
            return null;
        });
        ActivityController<BookmarksActivity> controller = Robolectric.buildActivity(BookmarksActivity.class,
                new Intent(context, BookmarksActivity.class).putExtra("fileHash", HASH)).setup();
        BookmarksActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.bookmarksRecyclerView);
        // Waits until the three rows for this hash are counted and the last one is bound; the
        // other document's bookmark must not appear.
        TestPdfs.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Bookmarks", activity.getTitle().toString());
        assertEquals("Chapter 2 (Page 5), Page 2, Appendix (Page 8)", shown(list));

        // A long press renames: the new label is stored, the place kept.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Figures");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPdfs.waitFor(() -> "Chapter 2 (Page 5), Figures (Page 2), Appendix (Page 8)".equals(shown(list)));
        assertEquals("4:Chapter 2:0, 1:Figures:1, 7:Appendix:2", stored(dao));

        // The first row dragged by its Move handle below the second: both are stored in their new places.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View handle = first.findViewById(R.id.bookmarkMoveHandle);
        // The press lands at the handle's horizontal centre and halfway down the first row.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Six moves of a quarter row each carry the finger 6 × 0.25 = 1.5 rows down, past the
        // second row's middle, so rows 0 and 1 swap. The up event comes at that same final offset.
        for (int step = 1; step <= 6; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.25f);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f);
        // The shown order is read only after the move animation ends, when the rows sit at their
        // final positions.
        TestPdfs.waitFor(() -> !list.isAnimating());
        assertEquals("Figures (Page 2), Chapter 2 (Page 5), Appendix (Page 8)", shown(list));
        // The new sort orders are written asynchronously, so await is given true once the rows
        // read Figures at 0 and Chapter 2 at 1, and null until then. Appendix keeps 2.
        TestPdfs.await(() -> "1:Figures:0, 4:Chapter 2:1, 7:Appendix:2".equals(stored(dao)) ? true : null);

        // Picking a bookmark takes the reader to its page (0-based), as ReaderEventHandler 14 reads it.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(48645, shadowOf(activity).getResultCode());
        // The result carries the bookmark's 0-based pageIndex: 7 for Appendix, which the list
        // shows as Page 8.
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("chosenTableOfContentsEntryKey", -1));

        // A rename still being stored when the screen goes is stored, and its reload is not run.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Index");
        // The latch holds database writes, so the rename is still pending while the activity is
        // paused, stopped and destroyed; counting it down lets the write finish.
        CountDownLatch writes = TestPdfs.holdWrites(AppDatabase.Companion.getInstance(context));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        writes.countDown();
        // Waits for the Index label to be stored while posted main-thread work runs. The reload
        // the rename posts must not act on the destroyed screen.
        TestPdfs.runPostedOnceDone(() -> stored(dao).contains(":Index:"));
        // Row 0 after the drag is the bookmark on page index 1, so the new label lands on that
        // bookmark.
        assertTrue(stored(dao).startsWith("1:Index:"));
    }
}
