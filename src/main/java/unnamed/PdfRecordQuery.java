/*
 * Looks up at most one row of the PdfRecord table over an SQLiteConnection passed in as the
 * function argument, and maps it to a BackupRecord. The constructor fixes three things: the query
 * kind, the text bound into the query, and the database whose converters field is read. Kind 0
 * matches the text against both uri and sourceUri. Every other kind matches it against hash. Both
 * branches read the same twenty columns in the same way, return null when no row matches, and
 * close the prepared statement on every exit. Any throwable raised inside is passed on unchanged
 * through rethrow, so callers see it even when it is a checked exception.
 */
package unnamed;

import android.net.Uri;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import java.time.LocalDateTime;

/**
 * Runs as a Kotlin Function1, so it can be handed to code that calls invoke with a connection.
 * Each instance is bound to one lookup value and one query kind for its whole life.
 */
public final class PdfRecordQuery implements Function1<Object, Object> {
    /**
     * Picks the WHERE clause in accept: 0 selects the uri/sourceUri query, and any other value,
     * negatives included, selects the hash query.
     */
    public final int kind;
    /**
     * Bound as text to every placeholder of the chosen query: twice for kind 0, once otherwise.
     */
    public final String argument;
    /**
     * Only its converters field is read here, and that only in the row branches.
     */
    public final AppDatabase2 database;

    /**
     * The parameters come in a different order from the fields (argument, database, kind), so
     * callers must pass the kind last.
     */
    public PdfRecordQuery(String argument, AppDatabase2 database, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.database = database;
    }

    // kind 0 looks a record up by uri or source uri, any other kind by hash.
    @Override
    public final Object invoke(Object o) {
        // The Object passed here must be an SQLiteConnection. Anything else fails the cast in
        // accept, and that failure escapes through rethrow.
        return accept(o);
    }

    public final Object accept(Object o) {
        // Everything, including the connection cast and statement preparation, runs inside this
        // try so that any throwable reaches the single rethrow at the end.
        try {
            int kind = this.kind;
            String sourceUri = null;
            Object result = null;
            // Acts as the boxed false for codeBlocks only; the other two text-mode flags get false
            // straight from the comparison.
            boolean falseValue = false;
            AppDatabase2 database = this.database;
            String argument = this.argument;
            // Reading converters here means a null database fails with NullPointerException before
            // any query is prepared.
            Converters converters = database.converters;
            switch (kind) {
                case 0: {
                    SQLiteConnection connection = (SQLiteConnection) o;
                    // The same text fills both placeholders, so a value stored in either column
                    // matches. LIMIT 1 keeps at most one row even if several records share that
                    // uri.
                    final SQLiteStatement cursor = connection.prepare("SELECT * FROM PdfRecord WHERE uri = ? OR sourceUri = ? LIMIT 1");
                    try {
                        cursor.bindText(1, argument);
                        cursor.bindText(2, argument);
                        // Indices are resolved by column name on the statement, so the result does
                        // not depend on the column order that SELECT * returns.
                        int hashIndex = CursorUtil.getColumnIndex(cursor, "hash");
                        int pageNumberIndex = CursorUtil.getColumnIndex(cursor, "pageNumber");
                        int uriIndex = CursorUtil.getColumnIndex(cursor, "uri");
                        int lengthIndex = CursorUtil.getColumnIndex(cursor, "length");
                        int fileNameIndex = CursorUtil.getColumnIndex(cursor, "fileName");
                        int passwordIndex = CursorUtil.getColumnIndex(cursor, "password");
                        int lastOpenedIndex = CursorUtil.getColumnIndex(cursor, "lastOpened");
                        int readingIndex = CursorUtil.getColumnIndex(cursor, "reading");
                        int favoriteIndex = CursorUtil.getColumnIndex(cursor, "favorite");
                        int cropMarginsIndex = CursorUtil.getColumnIndex(cursor, "cropMargins");
                        int cropMarginsVersionIndex = CursorUtil.getColumnIndex(cursor, "cropMarginsVersion");
                        int autoScrollSpeedIndex = CursorUtil.getColumnIndex(cursor, "autoScrollSpeed");
                        int readingDirectionOverrideIndex = CursorUtil.getColumnIndex(cursor, "readingDirectionOverride");
                        int detectedReadingDirectionIndex = CursorUtil.getColumnIndex(cursor, "detectedReadingDirection");
                        int documentTitleIndex = CursorUtil.getColumnIndex(cursor, "documentTitle");
                        int hiddenIndex = CursorUtil.getColumnIndex(cursor, "hidden");
                        int textModeJoinParagraphsIndex = CursorUtil.getColumnIndex(cursor, "textModeJoinParagraphs");
                        int textModeDetectHeadingsIndex = CursorUtil.getColumnIndex(cursor, "textModeDetectHeadings");
                        int textModeCodeBlocksIndex = CursorUtil.getColumnIndex(cursor, "textModeCodeBlocks");
                        int sourceUriIndex = CursorUtil.getColumnIndex(cursor, "sourceUri");
                        // step returns false when nothing matched, which leads to a null result
                        // rather than an exception.
                        if (cursor.step()) {
                            String hash = cursor.getText(hashIndex);
                            // The stored integer is narrowed from long to int, so a value outside
                            // the int range would wrap.
                            int pageNumber = (int) cursor.getLong(pageNumberIndex);
                            String uriString = cursor.isNull(uriIndex) ? null : cursor.getText(uriIndex);
                            // getClass on a null converters reference throws NullPointerException,
                            // so this call works as a presence check before the uri is parsed.
                            converters.getClass();
                            final Uri uri = Uri.parse(uriString);
                            // A uri that cannot be produced aborts the whole lookup with
                            // IllegalStateException instead of returning a record with a null uri.
                            if (uri == null) {
                                String message = "Expected NON-NULL 'android.net.Uri', but it was NULL.";
                                throw new IllegalStateException(message);
                            } else {
                                int length = (int) cursor.getLong(lengthIndex);
                                String fileName = cursor.getText(fileNameIndex);
                                String password = cursor.isNull(passwordIndex) ? null : cursor.getText(passwordIndex);
                                String lastOpenedString = cursor.isNull(lastOpenedIndex) ? null : cursor.getText(lastOpenedIndex);
                                converters.getClass();
                                // lastOpened must be present and parseable; if parseDateTime
                                // yields null, the row is rejected with IllegalStateException, and
                                // the finally block still closes the statement.
                                final LocalDateTime time = Converters.parseDateTime(lastOpenedString);
                                if (time == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                                } else {
                                    // The reading column is read without a null check and mapped
                                    // into a ReadingStatus by the database's static converter.
                                    ReadingStatus readingDirection = AppDatabase2.toReadingDirection(cursor.getText(readingIndex));
                                    // Any nonzero stored value counts as true, for example 2 gives
                                    // true and 0 gives false. The hidden column below follows the
                                    // same rule.
                                    boolean favorite = (int) cursor.getLong(favoriteIndex) != 0;
                                    String cropMargins = cursor.isNull(cropMarginsIndex) ? null : cursor.getText(cropMarginsIndex);
                                    int cropMarginsVersion = (int) cursor.getLong(cropMarginsVersionIndex);
                                    // A NULL speed stays null rather than becoming 0, so callers
                                    // can tell "never set" from a zero speed.
                                    Integer autoScrollSpeed = cursor.isNull(autoScrollSpeedIndex) ? null : Integer.valueOf((int) cursor.getLong(autoScrollSpeedIndex));
                                    String readingDirectionOverride = cursor.isNull(readingDirectionOverrideIndex) ? null : cursor.getText(readingDirectionOverrideIndex);
                                    String detectedReadingDirection = cursor.isNull(detectedReadingDirectionIndex) ? null : cursor.getText(detectedReadingDirectionIndex);
                                    String documentTitle = cursor.isNull(documentTitleIndex) ? null : cursor.getText(documentTitleIndex);
                                    boolean hidden = (int) cursor.getLong(hiddenIndex) != 0;
                                    // The three text-mode flags are tri-state. NULL gives null, 0
                                    // gives false and any other value gives true, for example a
                                    // stored 1 gives Boolean.TRUE.
                                    Number joinParagraphsValue;
                                    if (cursor.isNull(textModeJoinParagraphsIndex)) {
                                        joinParagraphsValue = null;
                                    } else {
                                        joinParagraphsValue = (int) cursor.getLong(textModeJoinParagraphsIndex);
                                    }
                                    Boolean joinParagraphs = (joinParagraphsValue == null ? null : joinParagraphsValue.intValue() != 0);
                                    Number detectHeadingsValue;
                                    if (cursor.isNull(textModeDetectHeadingsIndex)) {
                                        detectHeadingsValue = null;
                                    } else {
                                        detectHeadingsValue = (int) cursor.getLong(textModeDetectHeadingsIndex);
                                    }
                                    Boolean detectHeadings = (detectHeadingsValue == null ? null : detectHeadingsValue.intValue() != 0);
                                    Number codeBlocksValue;
                                    if (cursor.isNull(textModeCodeBlocksIndex)) {
                                        codeBlocksValue = null;
                                    } else {
                                        codeBlocksValue = (int) cursor.getLong(textModeCodeBlocksIndex);
                                    }
                                    // Same tri-state mapping as the two flags above; when the
                                    // stored value is 0 the result is falseValue, that is false.
                                    Boolean codeBlocks = (codeBlocksValue == null ? null : codeBlocksValue.intValue() != 0 ? true : falseValue);
                                    // result briefly holds the sourceUri string, or null when the
                                    // column is NULL, and is then passed into the record with a
                                    // cast.
                                    if (cursor.isNull(sourceUriIndex)) {
                                        result = sourceUri;
                                    } else {
                                        sourceUri = cursor.getText(sourceUriIndex);
                                        result = sourceUri;
                                    }
                                    // The constructor arguments follow the column order read
                                    // above; result is then replaced by the finished record, which
                                    // is what the branch returns.
                                    BackupRecord backupRecord = new BackupRecord(hash, pageNumber, uri, length, fileName, password, time, readingDirection, favorite, cropMargins, cropMarginsVersion, autoScrollSpeed, readingDirectionOverride, detectedReadingDirection, documentTitle, hidden, joinParagraphs, detectHeadings, codeBlocks, (String)result);
                                    result = backupRecord;
                                }
                            }
                        } else {
                            result = null;
                        }
                    } finally {
                        // Runs on every exit from the branch, including the IllegalStateException
                        // throws, so the statement is never left open.
                        cursor.close();
                    }
                    // Either the built BackupRecord or null when no row matched.
                    return result;
                }
                // Reached for every kind except 0.
                default: {
                    SQLiteConnection connection = (SQLiteConnection) o;
                    // Exact match on hash only; uri and sourceUri are not consulted in this
                    // branch.
                    final SQLiteStatement cursor = connection.prepare("SELECT * FROM PdfRecord WHERE hash = ? LIMIT 1");
                    try {
                        // One placeholder, so the text is bound once.
                        cursor.bindText(1, argument);
                        int hashIndex = CursorUtil.getColumnIndex(cursor, "hash");
                        int pageNumberIndex = CursorUtil.getColumnIndex(cursor, "pageNumber");
                        int uriIndex = CursorUtil.getColumnIndex(cursor, "uri");
                        int lengthIndex = CursorUtil.getColumnIndex(cursor, "length");
                        int fileNameIndex = CursorUtil.getColumnIndex(cursor, "fileName");
                        int passwordIndex = CursorUtil.getColumnIndex(cursor, "password");
                        int lastOpenedIndex = CursorUtil.getColumnIndex(cursor, "lastOpened");
                        int readingIndex = CursorUtil.getColumnIndex(cursor, "reading");
                        int favoriteIndex = CursorUtil.getColumnIndex(cursor, "favorite");
                        int cropMarginsIndex = CursorUtil.getColumnIndex(cursor, "cropMargins");
                        int cropMarginsVersionIndex = CursorUtil.getColumnIndex(cursor, "cropMarginsVersion");
                        int autoScrollSpeedIndex = CursorUtil.getColumnIndex(cursor, "autoScrollSpeed");
                        int readingDirectionOverrideIndex = CursorUtil.getColumnIndex(cursor, "readingDirectionOverride");
                        int detectedReadingDirectionIndex = CursorUtil.getColumnIndex(cursor, "detectedReadingDirection");
                        int documentTitleIndex = CursorUtil.getColumnIndex(cursor, "documentTitle");
                        int hiddenIndex = CursorUtil.getColumnIndex(cursor, "hidden");
                        int textModeJoinParagraphsIndex = CursorUtil.getColumnIndex(cursor, "textModeJoinParagraphs");
                        int textModeDetectHeadingsIndex = CursorUtil.getColumnIndex(cursor, "textModeDetectHeadings");
                        int textModeCodeBlocksIndex = CursorUtil.getColumnIndex(cursor, "textModeCodeBlocks");
                        int sourceUriIndex = CursorUtil.getColumnIndex(cursor, "sourceUri");
                        // No matching hash means a null result, the same as the kind 0 branch.
                        if (cursor.step()) {
                            String hash = cursor.getText(hashIndex);
                            int pageNumber = (int) cursor.getLong(pageNumberIndex);
                            String uriString = cursor.isNull(uriIndex) ? null : cursor.getText(uriIndex);
                            converters.getClass();
                            // Parsed by the same rules as in the kind 0 branch; a null Uri again
                            // ends in IllegalStateException.
                            final Uri uri = Uri.parse(uriString);
                            if (uri == null) {
                                String message = "Expected NON-NULL 'android.net.Uri', but it was NULL.";
                                throw new IllegalStateException(message);
                            } else {
                                int length = (int) cursor.getLong(lengthIndex);
                                String fileName = cursor.getText(fileNameIndex);
                                String password = cursor.isNull(passwordIndex) ? null : cursor.getText(passwordIndex);
                                String lastOpenedString = cursor.isNull(lastOpenedIndex) ? null : cursor.getText(lastOpenedIndex);
                                converters.getClass();
                                // The same non-null lastOpened requirement applies here; an
                                // unparseable value rejects the row.
                                final LocalDateTime time = Converters.parseDateTime(lastOpenedString);
                                if (time == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                                } else {
                                    ReadingStatus readingDirection = AppDatabase2.toReadingDirection(cursor.getText(readingIndex));
                                    // Nonzero means true, as in the other branch.
                                    boolean favorite = (int) cursor.getLong(favoriteIndex) != 0;
                                    String cropMargins = cursor.isNull(cropMarginsIndex) ? null : cursor.getText(cropMarginsIndex);
                                    int cropMarginsVersion = (int) cursor.getLong(cropMarginsVersionIndex);
                                    Integer autoScrollSpeed = cursor.isNull(autoScrollSpeedIndex) ? null : Integer.valueOf((int) cursor.getLong(autoScrollSpeedIndex));
                                    String readingDirectionOverride = cursor.isNull(readingDirectionOverrideIndex) ? null : cursor.getText(readingDirectionOverrideIndex);
                                    String detectedReadingDirection = cursor.isNull(detectedReadingDirectionIndex) ? null : cursor.getText(detectedReadingDirectionIndex);
                                    String documentTitle = cursor.isNull(documentTitleIndex) ? null : cursor.getText(documentTitleIndex);
                                    boolean hidden = (int) cursor.getLong(hiddenIndex) != 0;
                                    Number joinParagraphsValue;
                                    // Tri-state mapping again: NULL gives null, 0 gives false, any
                                    // other value gives true.
                                    if (cursor.isNull(textModeJoinParagraphsIndex)) {
                                        joinParagraphsValue = null;
                                    } else {
                                        joinParagraphsValue = (int) cursor.getLong(textModeJoinParagraphsIndex);
                                    }
                                    Boolean joinParagraphs = (joinParagraphsValue == null ? null : joinParagraphsValue.intValue() != 0);
                                    Number detectHeadingsValue;
                                    if (cursor.isNull(textModeDetectHeadingsIndex)) {
                                        detectHeadingsValue = null;
                                    } else {
                                        detectHeadingsValue = (int) cursor.getLong(textModeDetectHeadingsIndex);
                                    }
                                    Boolean detectHeadings = (detectHeadingsValue == null ? null : detectHeadingsValue.intValue() != 0);
                                    Number codeBlocksValue;
                                    if (cursor.isNull(textModeCodeBlocksIndex)) {
                                        codeBlocksValue = null;
                                    } else {
                                        codeBlocksValue = (int) cursor.getLong(textModeCodeBlocksIndex);
                                    }
                                    Boolean codeBlocks = (codeBlocksValue == null ? null : codeBlocksValue.intValue() != 0 ? true : falseValue);
                                    // As before, a NULL sourceUri leaves the record's last
                                    // argument null.
                                    if (cursor.isNull(sourceUriIndex)) {
                                        result = sourceUri;
                                    } else {
                                        sourceUri = cursor.getText(sourceUriIndex);
                                        result = sourceUri;
                                    }
                                    // Built field for field in the same order as in the kind 0
                                    // branch, so both query kinds yield identical record shapes.
                                    BackupRecord backupRecord = new BackupRecord(hash, pageNumber, uri, length, fileName, password, time, readingDirection, favorite, cropMargins, cropMarginsVersion, autoScrollSpeed, readingDirectionOverride, detectedReadingDirection, documentTitle, hidden, joinParagraphs, detectHeadings, codeBlocks, (String)result);
                                    result = backupRecord;
                                }
                            }
                        } else {
                            result = null;
                        }
                    } finally {
                        // Closes the statement whether a record was built, nothing matched, or an
                        // exception was thrown.
                        cursor.close();
                    }
                    return result;
                }
            }
        } catch (Throwable undeclared) {
            // rethrow never returns; writing throw here only tells the compiler that this path
            // ends, so accept needs no return after the catch.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T is unchecked and does nothing at run time. The
        // original throwable therefore leaves unchanged, and the compiler does not demand that a
        // checked type be declared.
        throw (T) thrown;
    }
}
