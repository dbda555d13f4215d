/*
 * Runs a full backup and restore. It seeds two reading records and a bookmark, picks a folder,
 * turns on automatic backup and exports. It then empties the database, imports the written file
 * and checks that the rows, the scheduled automatic backup and the row that undoes the restore all
 * come back. The import's confirm dialog keeps its positive button disabled at first, so the test
 * moves the main looper's clock on before pressing it. This WorkManager has no test clock, because
 * the work is only checked as enqueued, never run.
 */
package com.gitlab.dorleria.MjPdfReader.backup;

import static com.gitlab.dorleria.MjPdfReader.TestPdfs.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;
import com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import unnamed.BackupPresenter;
import unnamed.BackupRecord;
import unnamed.ReadingStatus;
import unnamed.UserBookmark;

@RunWith(RobolectricTestRunner.class)
public class BackupRoundTripTest {
    /**
     * Two distinct keys, one per record; the bookmark belongs to the first.
     */
    private static final String HASH_A = "0123456789abcdef0123456789abcdef";
    private static final String HASH_B = "fedcba9876543210fedcba9876543210";
    /**
     * One fixed time is used for both records and the bookmark, so the stored values are
     * predictable.
     */
    private static final LocalDateTime OPENED = LocalDateTime.of(2026, 3, 4, 5, 6, 7);

    private static BackupRecord record(String hash, String name, int page) {
        return new BackupRecord(hash, page, Uri.parse("file:///sdcard/" + name), 1234, name, null, OPENED,
                ReadingStatus.READING, false, null, 0, null, null, null, null, false, null, null, null, null);
    }

    @Test
    public void backupOfTwoRecordsAndABookmarkComesBackIntoAnEmptiedDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: WorkManager's start-up provider (a fresh WorkManager for this test's app).
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app, new Configuration.Builder().setExecutor(Runnable::run).build()));
        Uri tree = FolderDocumentsProvider.install(app);
        AppDatabase db = AppDatabase.Companion.getInstance(app);
        offMain(() -> {
            db.pdfRecordDao().insert(record(HASH_A, "a.pdf", 7));
            db.pdfRecordDao().insert(record(HASH_B, "b.pdf", 3));
            // The bookmark points at page 7 of the first record, the same page that record stores.
            db.bookmarkDao().insert(new UserBookmark(HASH_A, 7, "Chapter 2", OPENED, 0));
            return null;
        });

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("settingsPageExtra", "BACKUP")).setup().get();
        BackupPresenter page = settings.getBackupPresenter();
        page.findPreference("backupFolder").performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(tree));
        page = settings.getBackupPresenter();
        // Turning automatic backup on before the export puts that setting into the backup, and the
        // check of autoBackupWork after the restore depends on it.
        page.findPreference("autoBackupEnabled").performClick();
        page.findPreference("backupExport").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File folder = new File(FolderDocumentsProvider.root, "MJ PDF");
        // Waits until the export has written a file into the app's subfolder.
        String[] written = TestPdfs.await(() -> folder.list() != null && folder.list().length > 0 ? folder.list() : null);
        assertTrue(written[0], written[0].matches("backup-\\d{8}-\\d{6}\\.json"));

        offMain(() -> {
            // Every table is emptied, so only the restore can bring the rows back.
            db.clearAllTables();
            return null;
        });
        page.findPreference("backupImport").performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUriUsingTree(tree, "MJ PDF/" + written[0])));
        // Running the pending main-looper tasks lets the confirm dialog appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The button is checked as disabled before any looper time passes.
        assertTrue(!confirm.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // Ten seconds of looper time pass without real waiting, so a delayed enabling of the
        // button can run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The import completes asynchronously, so this keeps polling until exactly two records are
        // back.
        List<BackupRecord> records = TestPdfs.await(() -> {
            List<BackupRecord> all = offMain(() -> db.pdfRecordDao().getAll());
            return all.size() == 2 ? all : null;
        });
        // Page 7 and name b.pdf can only come from the backup, since the tables were emptied.
        assertEquals(7, offMain(() -> db.pdfRecordDao().findByKey(HASH_A)).pageNumber);
        assertEquals("b.pdf", offMain(() -> db.pdfRecordDao().findByKey(HASH_B)).fileName);
        List<UserBookmark> bookmarks = offMain(() -> db.bookmarkDao().getAll());
        assertEquals(1, bookmarks.size());
        assertEquals("Chapter 2", bookmarks.get(0).label);
        // The restored settings have the automatic backup on: it is scheduled again.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("autoBackupWork").get();
        // The last entry is checked so that an earlier entry under the same unique name does not
        // decide the result.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(work.size() - 1).getState());
        // The safety snapshot taken before the wipe is there, so the row that undoes the restore shows.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("settingsPageExtra", "BACKUP")).setup().get();
        // A newly built activity reads the stored state afresh, so the row's visibility reflects
        // the saved snapshot and not the old page.
        assertTrue(again.getBackupPresenter().findPreference("backupRestoreSnapshot").isVisible());
    }
}
