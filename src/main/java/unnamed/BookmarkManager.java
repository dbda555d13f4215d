package unnamed;

import androidx.room.RoomDatabase;

/**
 * The ScannedPdfCache DAO: pairs the given database with its own new insert adapter.
 */
public final class BookmarkManager {
    public final RoomDatabase database;
    /** The same database, under the name the delete tasks read it by. */
    public final RoomDatabase db;
    public final StateStore inserter;

    public BookmarkManager(RoomDatabase connectionHolder) {
        this.database = connectionHolder;
        this.db = connectionHolder;
        this.inserter = new StateStore();
    }
}
