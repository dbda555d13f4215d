package unnamed;

import java.util.ArrayList;

/**
 * Runs one of several single-argument statements against the PDF, scan cache and bookmark
 * tables, selected by {@code queryType}; {@code argument} is bound as the first parameter.
 */
public final class DatabaseQuery implements ValueFunction {
    /**
     * Values 0 to 11 select the listed statements; any other value runs the next-sort-order query.
     */
    public final int queryType;
    public final String argument;

    public DatabaseQuery(String argument, int queryType) {
        this.queryType = queryType;
        this.argument = argument;
    }

    @Override
    public final Object accept(Object o) {
        // Every case closes its statement in finally, so early returns and exceptions both release
        // it.
        switch (queryType) {
            case 0:
                DatabaseConnection bundledSQLiteConnection = (DatabaseConnection) o;
                // Returns what BundleUtils.changes reports for this connection after the delete.
                // Cases 1 and 11 follow the same pattern.
                Cursor2 prepareStmt = bundledSQLiteConnection.rawQuery("DELETE FROM PdfAnnotationSaveDestination WHERE sourceKey = ?");
                try {
                    prepareStmt.bindString(1, argument);
                    prepareStmt.step();
                    return BundleUtils.changes(bundledSQLiteConnection);
                } finally {
                    prepareStmt.close();
                }
                
            case 1:
                DatabaseConnection bundledSQLiteConnection2 = (DatabaseConnection) o;
                Cursor2 prepareStmt2 = bundledSQLiteConnection2.rawQuery("DELETE FROM PdfAnnotationSaveDestination WHERE lastSavedHash = ?");
                try {
                    prepareStmt2.bindString(1, argument);
                    prepareStmt2.step();
                    return BundleUtils.changes(bundledSQLiteConnection2);
                } finally {
                    prepareStmt2.close();
                }
                
            case 2:
                DatabaseConnection bundledSQLiteConnection3 = (DatabaseConnection) o;
                Cursor2 prepareStmt3 = bundledSQLiteConnection3.rawQuery("SELECT pageNumber FROM PdfRecord WHERE hash = ?");
                try {
                    prepareStmt3.bindString(1, argument);
                    // Returns null both when no row matches and when the column is NULL; the
                    // stored long is narrowed to int.
                    if (prepareStmt3.step() && !prepareStmt3.isNull(0)) {
                        return Integer.valueOf((int) prepareStmt3.getLong(0));
                    }
                    return null;
                } finally {
                    prepareStmt3.close();
                }
                
            case 3:
                DatabaseConnection bundledSQLiteConnection4 = (DatabaseConnection) o;
                Cursor2 prepareStmt4 = bundledSQLiteConnection4.rawQuery("SELECT autoScrollSpeed FROM PdfRecord WHERE hash = ?");
                try {
                    prepareStmt4.bindString(1, argument);
                    if (prepareStmt4.step() && !prepareStmt4.isNull(0)) {
                        return Integer.valueOf((int) prepareStmt4.getLong(0));
                    }
                    return null;
                } finally {
                    prepareStmt4.close();
                }
                
            case 4:
                DatabaseConnection bundledSQLiteConnection5 = (DatabaseConnection) o;
                Cursor2 prepareStmt5 = bundledSQLiteConnection5.rawQuery("SELECT readingDirectionOverride FROM PdfRecord WHERE hash = ?");
                try {
                    prepareStmt5.bindString(1, argument);
                    if (prepareStmt5.step() && !prepareStmt5.isNull(0)) {
                        return prepareStmt5.getString(0);
                    }
                    return null;
                } finally {
                    prepareStmt5.close();
                }
                
            case 5:
                DatabaseConnection bundledSQLiteConnection6 = (DatabaseConnection) o;
                Cursor2 prepareStmt6 = bundledSQLiteConnection6.rawQuery("SELECT detectedReadingDirection FROM PdfRecord WHERE hash = ?");
                try {
                    prepareStmt6.bindString(1, argument);
                    if (prepareStmt6.step() && !prepareStmt6.isNull(0)) {
                        return prepareStmt6.getString(0);
                    }
                    return null;
                } finally {
                    prepareStmt6.close();
                }
                
            case 6:
                DatabaseConnection bundledSQLiteConnection7 = (DatabaseConnection) o;
                // Each column maps NULL to null, 0 to false and any other value to true, so unset
                // and false stay distinct. A null result means no row, unlike a row whose three
                // values are all null. Only the first row is read.
                Cursor2 prepareStmt7 = bundledSQLiteConnection7.rawQuery("SELECT textModeJoinParagraphs, textModeDetectHeadings, textModeCodeBlocks FROM PdfRecord WHERE hash = ? LIMIT 1");
                try {
                    prepareStmt7.bindString(1, argument);
                    if (!prepareStmt7.step()) {
                        return null;
                    }
                    Boolean paragraphsV;
                    if (prepareStmt7.isNull(0)) {
                        paragraphsV = null;
                    } else {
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
                    return new TextModeSettings(paragraphsV, headingsV, codeV);
                } finally {
                    prepareStmt7.close();
                }
                
            case 7:
                DatabaseConnection bundledSQLiteConnection8 = (DatabaseConnection) o;
                Cursor2 prepareStmt8 = bundledSQLiteConnection8.rawQuery("SELECT EXISTS(SELECT * FROM PdfRecord WHERE hash = ?)");
                try {
                    prepareStmt8.bindString(1, argument);
                    // EXISTS always yields one row; false is returned if the step still produces
                    // none.
                    boolean trueBooleanV = prepareStmt8.step() && ((int) prepareStmt8.getLong(0) != 0);
                    return trueBooleanV;
                } finally {
                    prepareStmt8.close();
                }
                
            case 8:
                DatabaseConnection bundledSQLiteConnection9 = (DatabaseConnection) o;
                Cursor2 prepareStmt9 = bundledSQLiteConnection9.rawQuery("SELECT cropMargins FROM PdfRecord WHERE hash = ? AND cropMarginsVersion = ?");
                try {
                    prepareStmt9.bindString(1, argument);
                    // only margins stored with version 6 are returned
                    prepareStmt9.bindLong(6L, 2);
                    if (prepareStmt9.step() && !prepareStmt9.isNull(0)) {
                        return prepareStmt9.getString(0);
                    }
                    return null;
                } finally {
                    prepareStmt9.close();
                }
                
            case 9:
                DatabaseConnection bundledSQLiteConnection10 = (DatabaseConnection) o;
                Cursor2 prepareStmt10 = bundledSQLiteConnection10.rawQuery("SELECT password FROM PdfRecord WHERE hash = ?");
                try {
                    // Only this case binds SQL NULL for a null argument. Because hash = NULL
                    // matches no row in SQL, a null argument always yields null.
                    if (argument == null) 
                        prepareStmt10.bindNull(1);
                    else 
                        prepareStmt10.bindString(1, argument);

                    if (prepareStmt10.step() && !prepareStmt10.isNull(0)) {
                        return prepareStmt10.getString(0);
                    }
                    return null;
                } finally {
                    prepareStmt10.close();
                }
                
            case 10:
                DatabaseConnection bundledSQLiteConnection11 = (DatabaseConnection) o;
                Cursor2 prepareStmt11 = bundledSQLiteConnection11.rawQuery("SELECT * FROM ScannedPdfCache WHERE hash = ?");
                try {
                    prepareStmt11.bindString(1, argument);
                    // Columns are looked up by name once, before the loop, because SELECT * does
                    // not fix their order in the query. hash may be null and pageCount is narrowed
                    // to int. No match gives an empty list, never null.
                    int columnIdx = CursorUtil.getColumnIndex(prepareStmt11, "path");
                    int columnIdxSize = CursorUtil.getColumnIndex(prepareStmt11, "size");
                    int columnIdxLastModified = CursorUtil.getColumnIndex(prepareStmt11, "lastModified");
                    int columnIdxHash = CursorUtil.getColumnIndex(prepareStmt11, "hash");
                    int columnIdxPageCount = CursorUtil.getColumnIndex(prepareStmt11, "pageCount");
                    ArrayList arrayList = new ArrayList();
                    while (prepareStmt11.step()) {
                        arrayList.add(new FileItem(prepareStmt11.getString(columnIdx), prepareStmt11.getLong(columnIdxSize), prepareStmt11.getLong(columnIdxLastModified), prepareStmt11.isNull(columnIdxHash) ? null : prepareStmt11.getString(columnIdxHash), (int) prepareStmt11.getLong(columnIdxPageCount)));
                    }
                    return arrayList;
                } finally {
                    prepareStmt11.close();
                }
                
            case 11:
                DatabaseConnection bundledSQLiteConnection12 = (DatabaseConnection) o;
                Cursor2 prepareStmt12 = bundledSQLiteConnection12.rawQuery("DELETE FROM UserBookmark WHERE fileHash = ?");
                try {
                    prepareStmt12.bindString(1, argument);
                    prepareStmt12.step();
                    return BundleUtils.changes(bundledSQLiteConnection12);
                } finally {
                    prepareStmt12.close();
                }
            default:
                DatabaseConnection bundledSQLiteConnection13 = (DatabaseConnection) o;
                // The next sort order is one past the largest existing one. A maximum of 4 gives
                // 5; with no bookmarks COALESCE gives -1, so the result is 0. A missing row also
                // gives 0.
                Cursor2 prepareStmt13 = bundledSQLiteConnection13.rawQuery("SELECT COALESCE(MAX(sortOrder), -1) + 1 FROM UserBookmark WHERE fileHash = ?");
                try {
                    prepareStmt13.bindString(1, argument);
                    int nextSortOrder = prepareStmt13.step() ? (int) prepareStmt13.getLong(0) : 0;
                    return nextSortOrder;
                } finally {
                    prepareStmt13.close();
                }
        }
    }
}
