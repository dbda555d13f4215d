/*
 * Meant to be applied to an open SQLiteConnection: invoke forwards to accept, which prepares the
 * statement chosen by queryType, binds argument and steps it. Every case closes its statement in a
 * finally block, so the statement is released even when binding or stepping throws. Delete cases
 * return BundleUtils.changes for the connection after the step. Single-value lookups return null
 * both when no row matches and when the column is NULL. One case returns a list, and the existence
 * and next-sort-order cases return numbers rather than null.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Runs one of several single-argument statements against the PDF, scan cache and bookmark
 * tables, selected by {@code queryType}; {@code argument} is bound as the first parameter.
 */
public final class DatabaseQuery implements Function1<Object, Object> {
    /**
     * Values 0 to 11 each pick a fixed statement; any other value runs the next-sort-order query
     * in the default branch.
     */
    public final int queryType;
    public final String argument;

    public DatabaseQuery(String argument, int queryType) {
        this.queryType = queryType;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object o) {
        return accept(o);
    }

    /**
     * The connection is passed as a plain Object and cast inside each case, so passing any other
     * type fails with a ClassCastException.
     */
    public final Object accept(Object o) {
        switch (queryType) {
            case 0:
                SQLiteConnection bundledSQLiteConnection = (SQLiteConnection) o;
                SQLiteStatement prepareStmt = bundledSQLiteConnection.prepare("DELETE FROM PdfAnnotationSaveDestination WHERE sourceKey = ?");
                try {
                    prepareStmt.bindText(1, argument);
                    prepareStmt.step();
                    // The count is read right after the single step, before the finally block
                    // closes the statement.
                    return BundleUtils.changes(bundledSQLiteConnection);
                } finally {
                    prepareStmt.close();
                }
                
            case 1:
                SQLiteConnection bundledSQLiteConnection2 = (SQLiteConnection) o;
                SQLiteStatement prepareStmt2 = bundledSQLiteConnection2.prepare("DELETE FROM PdfAnnotationSaveDestination WHERE lastSavedHash = ?");
                try {
                    prepareStmt2.bindText(1, argument);
                    prepareStmt2.step();
                    return BundleUtils.changes(bundledSQLiteConnection2);
                } finally {
                    prepareStmt2.close();
                }
                
            case 2:
                SQLiteConnection bundledSQLiteConnection3 = (SQLiteConnection) o;
                SQLiteStatement prepareStmt3 = bundledSQLiteConnection3.prepare("SELECT pageNumber FROM PdfRecord WHERE hash = ?");
                try {
                    prepareStmt3.bindText(1, argument);
                    // step returns false when no row has this hash. A matching row with NULL
                    // pageNumber also yields null, so callers cannot tell the two apart.
                    if (prepareStmt3.step() && !prepareStmt3.isNull(0)) {
                        // The stored integer is read as a long and narrowed to int.
                        return Integer.valueOf((int) prepareStmt3.getLong(0));
                    }
                    return null;
                } finally {
                    prepareStmt3.close();
                }
                
            case 3:
                SQLiteConnection bundledSQLiteConnection4 = (SQLiteConnection) o;
                SQLiteStatement prepareStmt4 = bundledSQLiteConnection4.prepare("SELECT autoScrollSpeed FROM PdfRecord WHERE hash = ?");
                try {
                    prepareStmt4.bindText(1, argument);
                    if (prepareStmt4.step() && !prepareStmt4.isNull(0)) {
                        return Integer.valueOf((int) prepareStmt4.getLong(0));
                    }
                    return null;
                } finally {
                    prepareStmt4.close();
                }
                
            case 4:
                SQLiteConnection bundledSQLiteConnection5 = (SQLiteConnection) o;
                SQLiteStatement prepareStmt5 = bundledSQLiteConnection5.prepare("SELECT readingDirectionOverride FROM PdfRecord WHERE hash = ?");
                try {
                    prepareStmt5.bindText(1, argument);
                    if (prepareStmt5.step() && !prepareStmt5.isNull(0)) {
                        return prepareStmt5.getText(0);
                    }
                    return null;
                } finally {
                    prepareStmt5.close();
                }
                
            case 5:
                SQLiteConnection bundledSQLiteConnection6 = (SQLiteConnection) o;
                SQLiteStatement prepareStmt6 = bundledSQLiteConnection6.prepare("SELECT detectedReadingDirection FROM PdfRecord WHERE hash = ?");
                try {
                    prepareStmt6.bindText(1, argument);
                    if (prepareStmt6.step() && !prepareStmt6.isNull(0)) {
                        return prepareStmt6.getText(0);
                    }
                    return null;
                } finally {
                    prepareStmt6.close();
                }
                
            case 6:
                SQLiteConnection bundledSQLiteConnection7 = (SQLiteConnection) o;
                // LIMIT 1 makes at most one row be read even if several rows share the hash.
                SQLiteStatement prepareStmt7 = bundledSQLiteConnection7.prepare("SELECT textModeJoinParagraphs, textModeDetectHeadings, textModeCodeBlocks FROM PdfRecord WHERE hash = ? LIMIT 1");
                try {
                    prepareStmt7.bindText(1, argument);
                    // No matching row gives null for the whole options object, not an object with
                    // null fields.
                    if (!prepareStmt7.step()) {
                        return null;
                    }
                    Boolean paragraphsV;
                    if (prepareStmt7.isNull(0)) {
                        paragraphsV = null;
                    } else {
                        // Each flag has three states: NULL stays null, 0 is false and any other
                        // integer is true, so 2 reads as true.
                        paragraphsV = ((int) prepareStmt7.getLong(0) != 0);
                    }
                    Boolean headingsV;
                    if (prepareStmt7.isNull(1)) {
                        headingsV = null;
                    } else {
                        headingsV = ((int) prepareStmt7.getLong(1) != 0);
                    }
                    Boolean codeV;
                    if (prepareStmt7.isNull(2)) {
                        codeV = null;
                    } else {
                        codeV = ((int) prepareStmt7.getLong(2) != 0);
                    }
                    return new TextModeOptions(paragraphsV, headingsV, codeV);
                } finally {
                    prepareStmt7.close();
                }
                
            case 7:
                SQLiteConnection bundledSQLiteConnection8 = (SQLiteConnection) o;
                SQLiteStatement prepareStmt8 = bundledSQLiteConnection8.prepare("SELECT EXISTS(SELECT * FROM PdfRecord WHERE hash = ?)");
                try {
                    prepareStmt8.bindText(1, argument);
                    // EXISTS always yields exactly one row of 0 or 1. The step check only guards
                    // the read, and false is returned if no row comes back.
                    boolean trueBooleanV = prepareStmt8.step() && ((int) prepareStmt8.getLong(0) != 0);
                    return trueBooleanV;
                } finally {
                    prepareStmt8.close();
                }
                
            case 8:
                SQLiteConnection bundledSQLiteConnection9 = (SQLiteConnection) o;
                // The version is part of the WHERE clause, so a row saved under another version
                // returns null, the same as no row.
                SQLiteStatement prepareStmt9 = bundledSQLiteConnection9.prepare("SELECT cropMargins FROM PdfRecord WHERE hash = ? AND cropMarginsVersion = ?");
                try {
                    prepareStmt9.bindText(1, argument);
                    // only margins stored with version 6 are returned
                    prepareStmt9.bindLong(2, 6L);
                    if (prepareStmt9.step() && !prepareStmt9.isNull(0)) {
                        return prepareStmt9.getText(0);
                    }
                    return null;
                } finally {
                    prepareStmt9.close();
                }
                
            case 9:
                SQLiteConnection bundledSQLiteConnection10 = (SQLiteConnection) o;
                SQLiteStatement prepareStmt10 = bundledSQLiteConnection10.prepare("SELECT password FROM PdfRecord WHERE hash = ?");
                try {
                    // Only this case binds SQL NULL for a null argument. Since hash = NULL is
                    // never true in SQL, that lookup returns null.
                    if (argument == null) 
                        prepareStmt10.bindNull(1);
                    else 
                        prepareStmt10.bindText(1, argument);

                    if (prepareStmt10.step() && !prepareStmt10.isNull(0)) {
                        return prepareStmt10.getText(0);
                    }
                    return null;
                } finally {
                    prepareStmt10.close();
                }
                
            case 10:
                SQLiteConnection bundledSQLiteConnection11 = (SQLiteConnection) o;
                SQLiteStatement prepareStmt11 = bundledSQLiteConnection11.prepare("SELECT * FROM ScannedPdfCache WHERE hash = ?");
                try {
                    prepareStmt11.bindText(1, argument);
                    // The query selects every column, so each needed column index is looked up by
                    // name once, before any row is stepped.
                    int columnIdx = CursorUtil.getColumnIndex(prepareStmt11, "path");
                    int columnIdxSize = CursorUtil.getColumnIndex(prepareStmt11, "size");
                    int columnIdxLastModified = CursorUtil.getColumnIndex(prepareStmt11, "lastModified");
                    int columnIdxHash = CursorUtil.getColumnIndex(prepareStmt11, "hash");
                    int columnIdxPageCount = CursorUtil.getColumnIndex(prepareStmt11, "pageCount");
                    ArrayList arrayList = new ArrayList();
                    // Every matching row becomes a FileItem. The hash column may be NULL and is
                    // passed as null; the other columns are read directly.
                    while (prepareStmt11.step()) {
                        arrayList.add(new FileItem(prepareStmt11.getText(columnIdx), prepareStmt11.getLong(columnIdxSize), prepareStmt11.getLong(columnIdxLastModified), prepareStmt11.isNull(columnIdxHash) ? null : prepareStmt11.getText(columnIdxHash), (int) prepareStmt11.getLong(columnIdxPageCount)));
                    }
                    // No matching row returns an empty list rather than null.
                    return arrayList;
                } finally {
                    prepareStmt11.close();
                }
                
            case 11:
                SQLiteConnection bundledSQLiteConnection12 = (SQLiteConnection) o;
                SQLiteStatement prepareStmt12 = bundledSQLiteConnection12.prepare("DELETE FROM UserBookmark WHERE fileHash = ?");
                try {
                    prepareStmt12.bindText(1, argument);
                    prepareStmt12.step();
                    return BundleUtils.changes(bundledSQLiteConnection12);
                } finally {
                    prepareStmt12.close();
                }
            default:
                SQLiteConnection bundledSQLiteConnection13 = (SQLiteConnection) o;
                // COALESCE turns the NULL maximum of a hash with no bookmarks into -1, so the
                // first bookmark gets 0. With a current maximum of 4, the result is 5.
                SQLiteStatement prepareStmt13 = bundledSQLiteConnection13.prepare("SELECT COALESCE(MAX(sortOrder), -1) + 1 FROM UserBookmark WHERE fileHash = ?");
                try {
                    prepareStmt13.bindText(1, argument);
                    // An aggregate query returns one row, so the 0 fallback is used only if step
                    // yields none.
                    int nextSortOrder = prepareStmt13.step() ? (int) prepareStmt13.getLong(0) : 0;
                    return nextSortOrder;
                } finally {
                    prepareStmt13.close();
                }
        }
    }
}
