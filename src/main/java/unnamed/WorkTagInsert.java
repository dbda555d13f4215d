package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stores a new sort order for the bookmark on one page of a file.
 */
public final class WorkTagInsert implements Function1<Object, Object> {
    public final int sortOrder;
    public final String fileHash;
    public final int pageIndex;

    public WorkTagInsert(int sortOrder, String fileHash, int pageIndex) {
        this.sortOrder = sortOrder;
        this.fileHash = fileHash;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE UserBookmark SET sortOrder = ? WHERE fileHash = ? AND pageIndex = ?");
        try {
            statement.bindLong(1, this.sortOrder);
            statement.bindText(2, this.fileHash);
            statement.bindLong(3, this.pageIndex);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
