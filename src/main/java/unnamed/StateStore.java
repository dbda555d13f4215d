package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

/**
 * Inserts ScannedPdfCache rows, replacing a row with the same path.
 */
public final class StateStore extends EntityInsertAdapter<FileItem> {
    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `ScannedPdfCache` (`path`,`size`,`lastModified`,`hash`,`pageCount`) VALUES (?,?,?,?,?)";
    }

    @Override
    protected void bind(SQLiteStatement statement, FileItem entity) {
        statement.bindText(1, entity.path);
        statement.bindLong(2, entity.size);
        statement.bindLong(3, entity.modified);
        if (entity.fingerprint == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.fingerprint);
        }
        statement.bindLong(5, entity.pages);
    }

    /** Inserts every row of the list, replacing rows with the same path. */
    public final void insertAll(SQLiteConnection connection, List<FileItem> items) {
        insert(connection, items);
    }
}
