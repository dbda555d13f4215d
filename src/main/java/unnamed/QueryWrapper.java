/*
 * Adapts an SQLiteProgram to the BinaryWriter interface: each write binds a value at a 1-based
 * SQLite parameter index, writeHeader binds NULL, flush clears all bindings and close closes the
 * program. Note that writeTimestamp takes the value first and the index second, unlike the other
 * writes.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class QueryWrapper implements BinaryWriter {
    public final SQLiteProgram program;

    public QueryWrapper(SQLiteProgram sQLiteProgram) {
        sQLiteProgram.getClass();
        this.program = sQLiteProgram;
    }

    @Override
    public final void writeHeader(int i) {
        this.program.bindNull(i);
    }

    @Override
    public final void writeTimestamp(long j, int i) {
        this.program.bindLong(i, j);
    }

    @Override
    public final void close() {
        this.program.close();
    }

    @Override
    public final void flush() {
        this.program.clearBindings();
    }

    @Override
    public final void writeString(int i, String str) {
        str.getClass();
        this.program.bindString(i, str);
    }

    @Override
    public final void writeDouble(int i, double d) {
        this.program.bindDouble(i, d);
    }

    @Override
    public final void writeBytes(int i, byte[] bArr) {
        this.program.bindBlob(i, bArr);
    }
}
