package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

/**
 * The PdfRecord DAO of the app database, in the form Room generates it: the database, the insert
 * adapter for PdfRecord rows, the type converters, and the enum converter of the reading column.
 */
public final class AppDatabase2 {
    public final RoomDatabase database;
    /** The same database, under the name the delete and update tasks read it by. */
    public final RoomDatabase db;
    public final EntityInsertionAdapter inserter;
    public final Converters converters = new Converters();

    public AppDatabase2(RoomDatabase database) {
        this.database = database;
        this.db = database;
        this.inserter = new EntityInsertionAdapter(1, this);
    }

    /** Reads the record with this hash, or null when there is none. */
    public final BackupRecord findByKey(String hash) {
        final PdfRecordQuery query = new PdfRecordQuery(hash, this, 1);
        return (BackupRecord) DBUtil.performBlocking(database, true, false, query);
    }

    /** Stores a record, replacing the one with the same hash. */
    public final void insert(BackupRecord record) {
        DBUtil.performBlocking(database, false, true, connection -> {
            inserter.insert(connection, record);
            return null;
        });
    }

    /**
     * Stores the text mode options of the document with this hash on its record (a null option
     * stores NULL: the global setting applies); returns the number of changed rows.
     */
    public final int updateTextModeOptions(String hash, TextModeOptions options) {
        return DBUtil.performBlocking(database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare(
                    "UPDATE PdfRecord SET textModeJoinParagraphs = ?, textModeDetectHeadings = ?, textModeCodeBlocks = ? WHERE hash = ?");
            try {
                Boolean[] values = {options.joinParagraphs, options.detectHeadings, options.codeBlocks};
                for (int i = 0; i < values.length; i++) {
                    if (values[i] == null) {
                        statement.bindNull(i + 1);
                    } else {
                        statement.bindLong(i + 1, values[i] ? 1 : 0);
                    }
                }
                statement.bindText(4, hash);
                statement.step();
            } finally {
                statement.close();
            }
            return androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(connection);
        });
    }

    /** Runs an update statement of PdfRecordUpdateTask and returns the number of changed rows. */
    public final int update(PdfRecordUpdateTask task) {
        return (Integer) DBUtil.performBlocking(database, false, true, task);
    }

    /** Stores the page the reader is on; returns the number of changed rows. */
    public final int updatePageNumber(String hash, int pageNumber) {
        return DBUtil.performBlocking(database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("UPDATE PdfRecord SET pageNumber = ? WHERE hash = ?");
            try {
                statement.bindLong(1, pageNumber);
                statement.bindText(2, hash);
                statement.step();
            } finally {
                statement.close();
            }
            return androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(connection);
        });
    }

    /** Every record, in no particular order (DispatchFunction kind 4 reads them). */
    public final List<BackupRecord> getAll() {
        return (List<BackupRecord>) DBUtil.performBlocking(database, true, false, new DispatchFunction(4, this));
    }

    /** The most recently opened record with this file name, or null. */
    public final BackupRecord findByFileName(String fileName) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            String hash = null;
            SQLiteStatement statement = connection.prepare("SELECT hash FROM PdfRecord WHERE fileName = ? ORDER BY lastOpened DESC LIMIT 1");
            try {
                statement.bindText(1, fileName);
                if (statement.step()) {
                    hash = statement.getText(0);
                }
            } finally {
                statement.close();
            }
            return hash == null ? null : (BackupRecord) new PdfRecordQuery(hash, this, 1).invoke(connection);
        });
    }

    /**
     * Replaces every record and every bookmark with the given ones, in one transaction: either
     * all of them are stored or nothing changes.
     */
    public final void replaceAll(List<BackupRecord> records, BookmarkMapper bookmarkDao, List<UserBookmark> bookmarks) {
        DBUtil.performBlocking(database, false, true, connection -> {
            SQLite.execSQL(connection, "DELETE FROM UserBookmark");
            SQLite.execSQL(connection, "DELETE FROM PdfRecord");
            inserter.insert(connection, (Iterable) records);
            bookmarkDao.inserter.insert(connection, (Iterable) bookmarks);
            return null;
        });
    }

    /** The text stored in the reading column for a status. */
    public static String readingToString(ReadingStatus reading) {
        return reading.name();
    }

    /** The name update code writes the reading column with: readingToString(reading). */
    public static String encodeReading(ReadingStatus reading) {
        return readingToString(reading);
    }

    /** The status for the text stored in the reading column. */
    public static ReadingStatus toReadingDirection(String value) {
        return ReadingStatus.valueOf(value);
    }

    /** The name DAO code reads the reading column under: toReadingDirection(value). */
    public static ReadingStatus readingFromString(String value) {
        return toReadingDirection(value);
    }
}
