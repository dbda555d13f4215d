package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A DELETE ... IN (?, ?, ...) statement with one placeholder per key. Kind 1 (PdfRecord by hash)
 * returns the number of deleted rows; other kinds (ScannedPdfCache by path) return Unit.
 */
public final class DeleteStatement implements Function1<Object, Object> {
    public final String sql;
    public final List keys;
    public final int kind;

    public DeleteStatement(String sql, List keys, int kind) {
        this.sql = sql;
        this.keys = keys;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        SQLiteStatement statement = connection.prepare(this.sql);
        try {
            int index = 1;
            for (Object key : this.keys) {
                statement.bindText(index, (String) key);
                index++;
            }
            statement.step();
        } finally {
            statement.close();
        }
        if (this.kind == 1) {
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        }
        return Unit.INSTANCE;
    }
}
