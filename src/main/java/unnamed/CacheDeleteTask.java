/*
 * Deferred database job: invoke runs getValue, which takes the DAO for field_bit from the wrapped
 * database and passes the work to DbSchemaUtils.performBlocking. The delete and ReadingTask cases
 * make one blocking call for the whole list, and the default case makes one call per item. The
 * task keeps no state beyond its constructor arguments, so each invoke repeats the whole operation
 * on the same list.
 */
package unnamed;

import androidx.room.util.StringUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

/**
 * field_bit picks the operation. 0 deletes from ScannedPdfCache by path, 1 deletes from PdfRecord
 * by hash, 2 runs a ReadingTask on the scanned cache, and any other value does one call per
 * bookmark. The result is always Unit.INSTANCE.
 */
public final class CacheDeleteTask implements Function0<Object> {
    public final CacheDatabase _super;
    public final int field_bit;
    /**
     * Raw list read by every case; the default case casts its items to UserBookmark, so any other
     * element type there throws ClassCastException.
     */
    public final List target;

    public CacheDeleteTask(final CacheDatabase a, final List target, final int b/* field_bit */) {
        super();
        field_bit = b;
        this._super = a;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return getValue();
    }

    public final Object getValue() {
        final int kind = this.field_bit;
        final Unit unit = Unit.INSTANCE;
        final List bookmarks = this.target;
        final CacheDatabase binding = this._super;
        switch (kind) {
            case 0: {
                final BookmarkManager bookmarkManager = binding.database.scannedPdfCacheDao();
                bookmarkManager.getClass();
                bookmarks.getClass();
                final StringBuilder queryBuilder = new StringBuilder();
                queryBuilder.append("DELETE FROM ScannedPdfCache WHERE path IN (");
                // one placeholder per item
                StringUtil.appendPlaceholders(queryBuilder, bookmarks.size());
                // For three items the SQL becomes DELETE FROM ScannedPdfCache WHERE path IN
                // (?,?,?), and the same list goes to DeleteStatement with it, so the placeholder
                // count matches the list size.
                final String string = queryBuilder.append(")").toString();
                DbSchemaUtils.performBlocking(bookmarkManager.db, false, true, new DeleteStatement(string, bookmarks, 2));
                return unit;
            }
            case 1: {
                final AppDatabase2 appDatabase2 = binding.database.pdfRecordDao();
                appDatabase2.getClass();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("DELETE FROM PdfRecord WHERE hash IN (");
                StringUtil.appendPlaceholders(stringBuilder, bookmarks.size());
                final String string2 = stringBuilder.append(")").toString();
                ((Number) DbSchemaUtils.performBlocking(appDatabase2.db, false, true, new DeleteStatement(string2, bookmarks, 1))).intValue();
                return unit;
            }
            case 2: {
                final BookmarkManager bookmarkManager2 = binding.database.scannedPdfCacheDao();
                bookmarkManager2.getClass();
                bookmarks.getClass();
                DbSchemaUtils.performBlocking(bookmarkManager2.db, false, true, new ReadingTask(8, bookmarkManager2, bookmarks));
                return unit;
            }
            default: {
                final BookmarkMapper databaseHelper = binding.database.bookmarkDao();
                // Items are handled one after another, each in its own performBlocking call, so a
                // null fileHash on a later item throws only after the earlier items have been
                // handled.
                for (final UserBookmark nextItem : (List<UserBookmark>) bookmarks) {
                    final String filePath = nextItem.fileHash;
                    final int oneByteValue = nextItem.pageIndex;
                    final int one_not_disabled_feature = nextItem.sortOrder;
                    databaseHelper.getClass();
                    filePath.getClass();
                    DbSchemaUtils.performBlocking(databaseHelper.db, false, true, new WorkTagInsert(one_not_disabled_feature, filePath, oneByteValue));
                }
                return unit;
            }
        }
    }
}
