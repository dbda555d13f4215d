/*
 * Checks the three clearing rows on the settings DATA page against the app's database. One reading
 * record with a saved password and one bookmark are inserted under a fixed hash, and
 * SettingsActivity is opened on that page. For each row, the test taps it, confirms the dialog and
 * polls the database until the row's effect shows. The order matters: clearing passwords must keep
 * the record and bookmark, clearing bookmarks must keep the record's page, and clearing the
 * history must empty the records.
 */
package com.gitlab.dorleria.MjPdfReader.ui.settings;

import static com.gitlab.dorleria.MjPdfReader.TestPdfs.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.util.concurrent.Callable;

import unnamed.BackupRecord;
import unnamed.ReadingStatus;
import unnamed.UserBookmark;

@RunWith(RobolectricTestRunner.class)
public class DataRowsTest {
    /**
     * A fixed 32-character key, so this test's rows can be picked out among other tests' rows in
     * the shared database.
     */
    private static final String HASH = "0123456789abcdef0123456789abcdef";

    /** Taps the row, confirms with Delete, and waits until check holds. */
    private static void clear(SettingsActivity settings, String key, Callable<Boolean> check) throws Exception {
        settings.getBackupPresenter().findPreference(key).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The check runs through offMain, as every database call here does. Returning check itself
        // just gives await a non-null value to stop on.
        TestPdfs.await(() -> offMain(check) ? check : null);
    }

    @Test
    public void dataRowsClearPasswordsThenBookmarksThenTheReadingHistory() throws Exception {
        AppDatabase db = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        // Both inserts share one offMain call; the record stores page 4 and a saved password.
        offMain(() -> {
            db.pdfRecordDao().insert(new BackupRecord(HASH, 4, Uri.parse("file:///sdcard/a.pdf"), 10, "a.pdf", "secret",
                    LocalDateTime.of(2026, 1, 2, 3, 4), ReadingStatus.READING, false, null, 0, null, null, null, null, false,
                    null, null, null, null));
            db.bookmarkDao().insert(new UserBookmark(HASH, 4, "Intro", LocalDateTime.of(2026, 1, 2, 3, 5), 0));
            return null;
        });
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("settingsPageExtra", "DATA")).setup().get();

        clear(settings, "clearSavedPasswords", () -> db.pdfRecordDao().findByKey(HASH).password == null);
        // The record itself survives, with only its password cleared.
        assertNull(offMain(() -> db.pdfRecordDao().findByKey(HASH)).password);
        // Its own bookmark is kept (other tests' rows share the process's database).
        assertEquals(1, offMain(() -> db.bookmarkDao().getAll()).stream().filter(bookmark -> HASH.equals(bookmark.fileHash)).count());
        // This check waits for the whole bookmark table to be empty, not just this hash's rows.
        clear(settings, "clearBookmarks", () -> db.bookmarkDao().getAll().isEmpty());
        assertEquals(0, offMain(() -> db.bookmarkDao().getAll()).size());
        // Clearing bookmarks leaves the record's page number at 4.
        assertEquals(4, offMain(() -> db.pdfRecordDao().findByKey(HASH)).pageNumber);
        // Clearing the history waits for every record to be gone.
        clear(settings, "clearReadingHistory", () -> db.pdfRecordDao().getAll().isEmpty());
        assertEquals(0, offMain(() -> db.pdfRecordDao().getAll()).size());
    }
}
