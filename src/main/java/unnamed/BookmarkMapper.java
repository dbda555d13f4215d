package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The UserBookmark DAO of the app database: the database, the insert adapter for UserBookmark rows
 * and the type converters.
 */
public final class BookmarkMapper {
    public final RoomDatabase database;
    /** The same database, under the name the delete tasks read it by. */
    public final RoomDatabase db;
    public final EntityInsertionAdapter inserter;
    public final Converters converters = new Converters();

    public BookmarkMapper(RoomDatabase database) {
        this.database = database;
        this.db = database;
        this.inserter = new EntityInsertionAdapter(2, this);
    }

    /** Stores a bookmark, replacing the one on the same page of the same file. */
    public final void insert(UserBookmark bookmark) {
        DBUtil.performBlocking(database, false, true, connection -> {
            inserter.insert(connection, bookmark);
            return null;
        });
    }

    /** Deletes the bookmark on one page of a file. */
    public final void delete(String fileHash, int pageIndex) {
        DBUtil.performBlocking(database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("DELETE FROM UserBookmark WHERE fileHash = ? AND pageIndex = ?");
            try {
                statement.bindText(1, fileHash);
                statement.bindLong(2, pageIndex);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** Every bookmark, grouped by file and in each file's sort order. */
    public final List<UserBookmark> getAll() {
        return DBUtil.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT fileHash, pageIndex, label, createdAt, sortOrder FROM UserBookmark ORDER BY fileHash, sortOrder, pageIndex");
            List<UserBookmark> bookmarks = new ArrayList<>();
            try {
                while (statement.step()) {
                    bookmarks.add(new UserBookmark(statement.getText(0), (int) statement.getLong(1),
                            statement.isNull(2) ? null : statement.getText(2),
                            Converters.parseDateTime(statement.getText(3)), (int) statement.getLong(4)));
                }
            } finally {
                statement.close();
            }
            return bookmarks;
        });
    }

    /** Runs one of the single-argument bookmark statements of DatabaseQuery. */
    public final Object run(String fileHash, int queryType, boolean readOnly) {
        return DBUtil.performBlocking(database, readOnly, !readOnly, new DatabaseQuery(fileHash, queryType));
    }
}
