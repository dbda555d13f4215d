/*
 * Looks up at most one PdfAnnotationSaveDestination row through a SQLiteConnection and maps it to
 * a RecordItem. queryType picks the matched column: 0 matches destinationUri, 1 matches sourceKey,
 * and any other value matches lastSavedHash. The lookup returns null when no row matches, and
 * throws IllegalStateException when the row's lastSavedAt does not parse to a date-time. The
 * prepared statement is closed on every path.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.time.LocalDateTime;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class SaveDestinationQuery implements Function1 {

    /**
     * Only 0 and 1 are special-cased; every other value, including the 2 sent by
     * SaveDestinationLoader, selects the lastSavedHash lookup.
     */
    public final int queryType;
    public final String value;

    public final RecordSaver dao;

    public SaveDestinationQuery(String value, RecordSaver dao, int queryType) {
        this.queryType = queryType;
        this.value = value;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object con) {
        // The connection arrives untyped through Function1, and each branch casts it to
        // SQLiteConnection.
        return accept(con);
    }

    public final Object accept(Object con) {
        switch (queryType){
            case 0:
                SQLiteConnection connection = (SQLiteConnection) con;
                String sql = "SELECT * FROM PdfAnnotationSaveDestination WHERE destinationUri = ? LIMIT 1";
                SQLiteStatement cursor = connection.prepare(sql);

                try {
                    cursor.bindText(1, value);

                    String sourceKey;
                    String destinationUri;
                    String lastSavedHash;
                    LocalDateTime lastSavedAt;

                    // Columns are located by name from the SELECT * result; getColumnIndexOrThrow
                    // fails if the table lacks any of the four columns.
                    int sourceKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "sourceKey");
                    int destinationUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "destinationUri");
                    int hashIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "lastSavedHash");
                    int lastSavedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "lastSavedAt");

                    RecordItem record = null;
                    // LIMIT 1 means at most one step; when step returns false no row matched, and
                    // the method returns null.
                    if (cursor.step()) {

                        sourceKey = cursor.getText(sourceKeyIndex);
                        destinationUri = cursor.getText(destinationUriIndex);

                        // lastSavedHash may be null in the row; lastSavedAt is read as nullable
                        // text and checked after parsing.
                        lastSavedHash = cursor.isNull(hashIndex) ? null : cursor.getText(hashIndex);
                        String timestamp = cursor.isNull(lastSavedAtIndex) ? null : cursor.getText(lastSavedAtIndex);

                        Converters converters = dao.converters;

                        Objects.requireNonNull(converters);
                        // A missing timestamp, or one that parseDateTime turns into null, makes
                        // the row unusable and leads to the exception below.
                        lastSavedAt = Converters.parseDateTime(timestamp);

                        if(lastSavedAt != null){
                            record = new RecordItem(sourceKey, destinationUri, lastSavedHash, lastSavedAt);
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                        }
                    }
                    return record;
                } finally {
                    // Closing in finally releases the statement after a normal return and after
                    // the IllegalStateException.
                    cursor.close();
                }
            case 1:
                SQLiteConnection con2 = (SQLiteConnection) con;

                // Same mapping as the destinationUri branch; only the WHERE column differs.
                String sql2 = "SELECT * FROM PdfAnnotationSaveDestination WHERE sourceKey = ? LIMIT 1";
                SQLiteStatement cursor2 = con2.prepare(sql2);

                try {
                    cursor2.bindText(1, value);

                    String sourceKey;
                    String destinationUri;
                    String lastSavedHash;
                    LocalDateTime lastSavedAt;

                    int sourceKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor2, "sourceKey");
                    int destinationUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor2, "destinationUri");
                    int hashIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor2, "lastSavedHash");
                    int lastSavedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor2, "lastSavedAt");

                    RecordItem record = null;
                    if (cursor2.step()) {

                        sourceKey = cursor2.getText(sourceKeyIndex);
                        destinationUri = cursor2.getText(destinationUriIndex);

                        lastSavedHash = cursor2.isNull(hashIndex) ? null : cursor2.getText(hashIndex);
                        String timestamp = cursor2.isNull(lastSavedAtIndex) ? null : cursor2.getText(lastSavedAtIndex);

                        Converters converters = dao.converters;

                        Objects.requireNonNull(converters);
                        lastSavedAt = Converters.parseDateTime(timestamp);

                        if(lastSavedAt != null){
                            record = new RecordItem(sourceKey, destinationUri, lastSavedHash, lastSavedAt);
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                        }
                    }
                    return record;
                } finally {
                    cursor2.close();
                }
            // The default branch covers queryType 2 and any other value not matched above.
            default:
                SQLiteConnection connection2 = (SQLiteConnection) con;
                // Matches on lastSavedHash; if several rows share the hash, LIMIT 1 returns only
                // one of them.
                String sql3 = "SELECT * FROM PdfAnnotationSaveDestination WHERE lastSavedHash = ? LIMIT 1";
                SQLiteStatement cursor3 = connection2.prepare(sql3);

                try {

                    cursor3.bindText(1, value);

                    String sourceKey;
                    String destinationUri;
                    String lastSavedHash;
                    LocalDateTime lastSavedAt;

                    int sourceKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor3, "sourceKey");
                    int destinationUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor3, "destinationUri");
                    int hashIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor3, "lastSavedHash");
                    int lastSavedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor3, "lastSavedAt");

                    RecordItem record = null;
                    if (cursor3.step()) {

                        sourceKey = cursor3.getText(sourceKeyIndex);
                        destinationUri = cursor3.getText(destinationUriIndex);

                        lastSavedHash = cursor3.isNull(hashIndex) ? null : cursor3.getText(hashIndex);
                        String timestamp = cursor3.isNull(lastSavedAtIndex) ? null : cursor3.getText(lastSavedAtIndex);

                        Converters converters = dao.converters;

                        Objects.requireNonNull(converters);
                        lastSavedAt = Converters.parseDateTime(timestamp);

                        if(lastSavedAt != null){
                            record = new RecordItem(sourceKey, destinationUri, lastSavedHash, lastSavedAt);
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                        }
                    }
                    return record;
                } finally {
                    cursor3.close();
                }
        }
    }
}
