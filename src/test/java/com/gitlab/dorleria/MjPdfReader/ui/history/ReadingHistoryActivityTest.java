/*
 * Exercises the reading-history screen against the real database. Two records are seeded and
 * listed newest first, and one is deleted after a confirmation dialog. The enabled switch is then
 * turned off and read back both through AppComponent and through a fresh screen. Finally a delete
 * is left pending while its screen is destroyed, to check it still removes the record.
 */
package com.gitlab.dorleria.MjPdfReader.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;
import com.google.android.material.materialswitch.MaterialSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.util.concurrent.CountDownLatch;

import unnamed.ActionDispatcher;
import unnamed.AppComponent;
import unnamed.AppDatabase2;
import unnamed.AppPreferences;
import unnamed.BackupRecord;
import unnamed.ReadingStatus;

@RunWith(RobolectricTestRunner.class)
public class ReadingHistoryActivityTest {
    /**
     * Builds a record in which only the hash, file name, title and last-opened time vary; the file
     * name also forms the file URI. The other fields take fixed values such as
     * ReadingStatus.UNSET. With a null title the list shows the file name, as the manual.pdf row
     * does.
     */
    private static BackupRecord record(String hash, String fileName, String title, LocalDateTime opened) {
        return new BackupRecord(hash, 0, Uri.parse("file:///sdcard/" + fileName), 100, fileName, null, opened,
                ReadingStatus.UNSET, false, null, 0, null, null, null, title, false, null, null, null, null);
    }

    /**
     * Reads the text of a view, by id, in the bound row at the given position; callers wait for
     * that position to be bound first.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRecordsNewestFirstDeletesAfterConfirmingAndSwitchesTheHistoryOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase database = AppDatabase.Companion.getInstance(context);
        AppDatabase2 records = database.pdfRecordDao();
        TestPdfs.offMain(() -> {
            // Runs ActionDispatcher(8) through Room's DBUtil.performBlocking, not read-only and
            // inside a transaction, before the inserts.
            DBUtil.performBlocking(database, false, true, new ActionDispatcher(8));
            records.insert(record("old", "manual.pdf", null, LocalDateTime.of(2026, 1, 2, 9, 30)));
            // "new" was opened after "old", so it must come first in the newest-first list.
            records.insert(record("new", "novel.pdf", "A Novel", LocalDateTime.of(2026, 5, 6, 18, 0)));
            return null;
        });

        // Opened from the settings row, with no extras.
        ReadingHistoryActivity activity = Robolectric.buildActivity(ReadingHistoryActivity.class,
                new Intent(context, ReadingHistoryActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.readingHistoryRecyclerView);
        TestPdfs.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("A Novel", text(list, 0, R.id.readingHistoryTitle));
        // Only the "Last opened " prefix is compared, since the rest depends on how the date is
        // formatted.
        assertTrue(text(list, 0, R.id.readingHistoryDate).startsWith("Last opened "));
        assertEquals("manual.pdf", text(list, 1, R.id.readingHistoryTitle));

        // Delete asks first, naming the record; confirmed, the row goes from the database and the list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.readingHistoryDeleteButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove \"A Novel\" from the reading history?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPdfs.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("manual.pdf", text(list, 0, R.id.readingHistoryTitle));
        // The deleted hash is gone and the other record remains, so the delete touched only the
        // chosen row.
        assertNull(TestPdfs.offMain(() -> records.findByKey("new")));
        assertNotNull(TestPdfs.offMain(() -> records.findByKey("old")));

        // The switch turns off the history the reader checks (AppComponent type 8).
        MaterialSwitch enabled = activity.findViewById(R.id.readingHistoryEnabledSwitch);
        assertTrue(enabled.isChecked());
        enabled.performClick();
        // A fresh AppComponent over the same AppPreferences reports history off, so the switch
        // stored the setting rather than only changing the view.
        AppComponent history = new AppComponent(new AppPreferences(context), () -> false);
        assertFalse(history.isHistoryEnabled());
        ReadingHistoryActivity again = Robolectric.buildActivity(ReadingHistoryActivity.class,
                new Intent(context, ReadingHistoryActivity.class)).setup().get();
        assertFalse(((MaterialSwitch) again.findViewById(R.id.readingHistoryEnabledSwitch)).isChecked());
        View empty = again.findViewById(R.id.readingHistoryEmptyText);
        // On the new screen the empty-state text is GONE while the old record is still stored.
        assertEquals(View.GONE, empty.getVisibility());

        // A delete still running when the screen goes deletes the record, and its reload is not run.
        ActivityController<ReadingHistoryActivity> leaving = Robolectric.buildActivity(ReadingHistoryActivity.class,
                new Intent(context, ReadingHistoryActivity.class)).setup();
        BackupRecord old = TestPdfs.offMain(() -> records.findByKey("old"));
        // Writes are held so that deleteRecord is still running when the screen is paused, stopped
        // and destroyed.
        CountDownLatch writes = TestPdfs.holdWrites(database);
        leaving.get().deleteRecord(old);
        leaving.pause().stop().destroy();
        writes.countDown();
        // Once the writes are released and posted work runs, the old record must be gone, even
        // though its screen no longer exists.
        TestPdfs.runPostedOnceDone(() -> TestPdfs.offMain(() -> records.findByKey("old")) == null);
    }
}
