/*
 * Checks the Room database. A record and a bookmark written and read back keep their fields, and
 * an unknown key gives null. After closing and reopening the same file, the data is still there
 * and the generated schema validation passes. Main-thread queries are allowed, so the test calls
 * the DAOs directly.
 */
package com.gitlab.dorleria.MjPdfReader.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import androidx.room.Room;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.List;

import unnamed.AppDatabaseOpenDelegate;
import unnamed.BackupRecord;
import unnamed.ReadingStatus;
import unnamed.UserBookmark;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private static AppDatabase open(Context context) {
        // Both opens use the name test.db, so the second one reads the file that the first one
        // wrote.
        return Room.databaseBuilder(context, AppDatabase.class, "test.db").allowMainThreadQueries().build();
    }

    @Test
    public void recordAndBookmarkRoundTripAndSchemaValidatesOnReopen() {
        Context context = RuntimeEnvironment.getApplication();
        LocalDateTime opened = LocalDateTime.of(2026, 3, 4, 5, 6, 7);
        AppDatabase database = open(context);
        database.pdfRecordDao().insert(new BackupRecord("hash1", 7, Uri.parse("file:///sdcard/a.pdf"), 1234, "a.pdf",
                null, opened, ReadingStatus.READING, true, null, 0, null, null, null, "Title", false, null, null, null, null));
        database.bookmarkDao().insert(new UserBookmark("hash1", 7, "Chapter 2", opened, 0));

        BackupRecord record = database.pdfRecordDao().findByKey("hash1");
        assertEquals(7, record.pageNumber);
        assertEquals("a.pdf", record.fileName);
        assertEquals(opened, record.lastOpened);
        assertEquals(ReadingStatus.READING, record.reading);
        assertTrue(record.favorite);
        // A key with no row gives null, not an exception.
        assertNull(database.pdfRecordDao().findByKey("other"));
        List<UserBookmark> bookmarks = database.bookmarkDao().getAll();
        assertEquals(1, bookmarks.size());
        assertEquals("Chapter 2", bookmarks.get(0).label);
        // Equal times show that a stored LocalDateTime reads back as the same value.
        assertEquals(opened, bookmarks.get(0).createdAt);
        database.close();

        AppDatabase reopened = open(context);
        assertEquals(7, reopened.pdfRecordDao().findByKey("hash1").pageNumber);
        // The generated open delegate holds the expected schema, and onValidateSchema compares it
        // with the tables in the reopened file.
        AppDatabaseOpenDelegate delegate = new AppDatabaseOpenDelegate((AppDatabase_Impl) reopened);
        // performBlocking runs the validation on the reopened database with the flags true and
        // false before returning its result.
        RoomOpenDelegate.ValidationResult result = DBUtil.performBlocking(reopened, true, false, delegate::onValidateSchema);
        // expectedFoundMsg is the failure message and sets what was expected against what was
        // found.
        assertTrue(result.expectedFoundMsg, result.isValid);
        reopened.close();
    }
}
