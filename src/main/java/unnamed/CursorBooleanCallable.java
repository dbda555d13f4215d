/*
 * Runs a Room statement on the DAO's database and reads the first column of the first row as a
 * boolean: nonzero is true, and an empty result is false. The statement is released when this
 * object is finalized.
 */
package unnamed;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class CursorBooleanCallable implements Callable {
	public final WorkSpecDao database;
	public final RoomStatement query;

	public CursorBooleanCallable(WorkSpecDao workDao, RoomStatement query) {
		this.database = workDao;
		this.query = query;
	}

	@Override
	public final Object call() throws Exception {
		Cursor c = DbSchemaUtils.query(database.db, query);
		try {
			Boolean result;
			if (c.moveToFirst()) {
				result = c.getInt(0) != 0;
			} else {
				result = Boolean.FALSE;
			}
			return result;
		} finally {
			c.close();
		}
	}

	@Override
	public final void finalize() {
		query.release();
	}
}
