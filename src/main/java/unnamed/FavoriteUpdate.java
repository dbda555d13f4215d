/*
 * Runs one parameterized UPDATE on the SQLite connection it is given and returns Unit, touching
 * only rows whose hash matches.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The DAO statement behind NotifyAction: sets the favourite flag of the PdfRecord with this hash.
 */
public final class FavoriteUpdate implements Function1<Object, Object> {
    public final boolean value;
    public final String hash;

    public FavoriteUpdate(boolean value, String hash) {
        this.value = value;
        this.hash = hash;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare("UPDATE PdfRecord SET favorite = ? WHERE hash = ?");
        try {
            // SQLite has no boolean type, so the flag is stored as 1 or 0; bind indexes count from
            // 1.
            statement.bindLong(1, this.value ? 1L : 0L);
            statement.bindText(2, this.hash);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            // Closing in finally releases the statement even when a bind or step throws.
            statement.close();
        }
    }
}
