package unnamed;

import com.gitlab.dorleria.MjPdfReader.data.AppDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Creates, drops and checks the four tables for schema version 14.
 */
public final class AppDatabaseOpenDelegate extends BaseStorage {

    public AppDatabaseOpenDelegate(AppDatabase_Impl appDatabase_Impl) {
        // The first string must match the identity_hash written to room_master_table in onCreate.
        super("9257233599b613c443a21ec2d9516001", 14, "fa72146a24eb73a213aabb176970f01d");
        this.database = appDatabase_Impl;
    }

    @Override
    public final void onCreate(DatabaseConnection connection) {
        // getClass() throws NullPointerException on a null connection before any SQL runs.
        connection.getClass();
        // Every type, NOT NULL flag and default here must match validateSchema, or opening reports
        // a mismatch. As text, the lastOpened default sorts before any ISO date starting with a
        // digit, because '-' comes before '0'.
        CoroutineLauncher.execSql(connection, "CREATE TABLE IF NOT EXISTS `PdfRecord` (`hash` TEXT NOT NULL, `pageNumber` INTEGER NOT NULL, `uri` TEXT NOT NULL DEFAULT '', `length` INTEGER NOT NULL DEFAULT -1, `fileName` TEXT NOT NULL DEFAULT '', `password` TEXT, `lastOpened` TEXT NOT NULL DEFAULT '-999999999-01-01T00:00', `reading` TEXT NOT NULL DEFAULT 'UNSET', `favorite` INTEGER NOT NULL DEFAULT false, `cropMargins` TEXT DEFAULT NULL, `cropMarginsVersion` INTEGER NOT NULL DEFAULT 0, `autoScrollSpeed` INTEGER DEFAULT NULL, `readingDirectionOverride` TEXT DEFAULT NULL, `detectedReadingDirection` TEXT DEFAULT NULL, `documentTitle` TEXT DEFAULT NULL, `hidden` INTEGER NOT NULL DEFAULT false, `textModeJoinParagraphs` INTEGER DEFAULT NULL, `textModeDetectHeadings` INTEGER DEFAULT NULL, `textModeCodeBlocks` INTEGER DEFAULT NULL, `sourceUri` TEXT DEFAULT NULL, PRIMARY KEY(`hash`))");
        CoroutineLauncher.execSql(connection, "CREATE TABLE IF NOT EXISTS `PdfAnnotationSaveDestination` (`sourceKey` TEXT NOT NULL, `destinationUri` TEXT NOT NULL, `lastSavedHash` TEXT, `lastSavedAt` TEXT NOT NULL, PRIMARY KEY(`sourceKey`))");
        CoroutineLauncher.execSql(connection, "CREATE TABLE IF NOT EXISTS `ScannedPdfCache` (`path` TEXT NOT NULL, `size` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `hash` TEXT, `pageCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`path`))");
        // The composite key allows one bookmark per page of a file. The index below serves lookups
        // by fileHash alone.
        CoroutineLauncher.execSql(connection, "CREATE TABLE IF NOT EXISTS `UserBookmark` (`fileHash` TEXT NOT NULL, `pageIndex` INTEGER NOT NULL, `label` TEXT, `createdAt` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`fileHash`, `pageIndex`))");
        CoroutineLauncher.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_UserBookmark_fileHash` ON `UserBookmark` (`fileHash`)");
        // The table holds a single row, key 42, which INSERT OR REPLACE overwrites on each create.
        CoroutineLauncher.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        CoroutineLauncher.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9257233599b613c443a21ec2d9516001')");
    }

    /**
     * room_master_table is left in place. Only the four app tables are dropped.
     */
    @Override
    public final void onDrop(DatabaseConnection connection) {
        connection.getClass();
        CoroutineLauncher.execSql(connection, "DROP TABLE IF EXISTS `PdfRecord`");
        CoroutineLauncher.execSql(connection, "DROP TABLE IF EXISTS `PdfAnnotationSaveDestination`");
        CoroutineLauncher.execSql(connection, "DROP TABLE IF EXISTS `ScannedPdfCache`");
        CoroutineLauncher.execSql(connection, "DROP TABLE IF EXISTS `UserBookmark`");
    }

    /**
     * No work before or after migrations, but the null check still applies.
     */
    @Override
    public final void onPreMigrate(DatabaseConnection connection) {
        connection.getClass();
    }

    @Override
    public final void onOpen(DatabaseConnection connection) {
        connection.getClass();
        // Hands the opened connection to the database object.
        this.database.onConnectionOpened(connection);
    }

    @Override
    public final void onPostMigrate(DatabaseConnection connection) {
        connection.getClass();
    }

    @Override
    public final void checkIntegrity(DatabaseConnection connection) {
        connection.getClass();
        DbSchemaUtils.checkIntegrity(connection);
    }

    /**
     * Checks the tables in creation order and returns at the first mismatch, with both Expected
     * and Found in the message.
     */
    @Override
    public final ValidationResult validateSchema(DatabaseConnection connection) {
        StringBuilder sb;
        connection.getClass();
        // In each TableColumnInfo, the first number is the column's place in the primary key: 0
        // for none, 1 for first, 2 for second. A null default means no DEFAULT clause, while
        // "NULL" means DEFAULT NULL.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // PdfRecord table
        linkedHashMap.put("hash", new TableColumnInfo(1, 1, "hash", "TEXT", null, true));
        linkedHashMap.put("pageNumber", new TableColumnInfo(0, 1, "pageNumber", "INTEGER", null, true));
        linkedHashMap.put("uri", new TableColumnInfo(0, 1, "uri", "TEXT", "''", true));
        linkedHashMap.put("length", new TableColumnInfo(0, 1, "length", "INTEGER", "-1", true));
        linkedHashMap.put("fileName", new TableColumnInfo(0, 1, "fileName", "TEXT", "''", true));
        linkedHashMap.put("password", new TableColumnInfo(0, 1, "password", "TEXT", null, false));
        linkedHashMap.put("lastOpened", new TableColumnInfo(0, 1, "lastOpened", "TEXT", "'-999999999-01-01T00:00'", true));
        linkedHashMap.put("reading", new TableColumnInfo(0, 1, "reading", "TEXT", "'UNSET'", true));
        linkedHashMap.put("favorite", new TableColumnInfo(0, 1, "favorite", "INTEGER", "false", true));
        linkedHashMap.put("cropMargins", new TableColumnInfo(0, 1, "cropMargins", "TEXT", "NULL", false));
        linkedHashMap.put("cropMarginsVersion", new TableColumnInfo(0, 1, "cropMarginsVersion", "INTEGER", "0", true));
        linkedHashMap.put("autoScrollSpeed", new TableColumnInfo(0, 1, "autoScrollSpeed", "INTEGER", "NULL", false));
        linkedHashMap.put("readingDirectionOverride", new TableColumnInfo(0, 1, "readingDirectionOverride", "TEXT", "NULL", false));
        linkedHashMap.put("detectedReadingDirection", new TableColumnInfo(0, 1, "detectedReadingDirection", "TEXT", "NULL", false));
        linkedHashMap.put("documentTitle", new TableColumnInfo(0, 1, "documentTitle", "TEXT", "NULL", false));
        linkedHashMap.put("hidden", new TableColumnInfo(0, 1, "hidden", "INTEGER", "false", true));
        linkedHashMap.put("textModeJoinParagraphs", new TableColumnInfo(0, 1, "textModeJoinParagraphs", "INTEGER", "NULL", false));
        linkedHashMap.put("textModeDetectHeadings", new TableColumnInfo(0, 1, "textModeDetectHeadings", "INTEGER", "NULL", false));
        linkedHashMap.put("textModeCodeBlocks", new TableColumnInfo(0, 1, "textModeCodeBlocks", "INTEGER", "NULL", false));
        linkedHashMap.put("sourceUri", new TableColumnInfo(0, 1, "sourceUri", "TEXT", "NULL", false));
        // Both sets stay empty for this table. The second set holds indices, as UserBookmark
        // shows.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        LinkedHashSet linkedHashSet2 = new LinkedHashSet();
        cd1 tableInfo = new cd1("PdfRecord", linkedHashMap, linkedHashSet, linkedHashSet2);
        cd1 foundRecord = DbSchemaUtils.readTableInfo(connection, "PdfRecord");
        if (!tableInfo.equals(foundRecord)) {
            sb = new StringBuilder("PdfRecord(com.gitlab.dorleria.MjPdfReader.data.entity.PdfRecord).\n Expected:\n");
            sb.append(tableInfo);
            sb.append("\n Found:\n");
            sb.append(foundRecord);
            return new ValidationResult(false, sb.toString());
        }
        // PdfAnnotationSaveDestination table
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        linkedHashMap2.put("sourceKey", new TableColumnInfo(1, 1, "sourceKey", "TEXT", null, true));
        linkedHashMap2.put("destinationUri", new TableColumnInfo(0, 1, "destinationUri", "TEXT", null, true));
        linkedHashMap2.put("lastSavedHash", new TableColumnInfo(0, 1, "lastSavedHash", "TEXT", null, false));
        linkedHashMap2.put("lastSavedAt", new TableColumnInfo(0, 1, "lastSavedAt", "TEXT", null, true));
        LinkedHashSet linkedHashSet3 = new LinkedHashSet();
        LinkedHashSet linkedHashSet4 = new LinkedHashSet();
        cd1 tableInfo2 = new cd1("PdfAnnotationSaveDestination", linkedHashMap2, linkedHashSet3, linkedHashSet4);
        cd1 foundDestination = DbSchemaUtils.readTableInfo(connection, "PdfAnnotationSaveDestination");
        if (!tableInfo2.equals(foundDestination)) {
            sb = new StringBuilder("PdfAnnotationSaveDestination(com.gitlab.dorleria.MjPdfReader.data.entity.PdfAnnotationSaveDestination).\n Expected:\n");
            sb.append(tableInfo2);
            sb.append("\n Found:\n");
            sb.append(foundDestination);
            return new ValidationResult(false, sb.toString());
        }
        // ScannedPdfCache table
        LinkedHashMap linkedHashMap3 = new LinkedHashMap();
        linkedHashMap3.put("path", new TableColumnInfo(1, 1, "path", "TEXT", null, true));
        linkedHashMap3.put("size", new TableColumnInfo(0, 1, "size", "INTEGER", null, true));
        linkedHashMap3.put("lastModified", new TableColumnInfo(0, 1, "lastModified", "INTEGER", null, true));
        linkedHashMap3.put("hash", new TableColumnInfo(0, 1, "hash", "TEXT", null, false));
        linkedHashMap3.put("pageCount", new TableColumnInfo(0, 1, "pageCount", "INTEGER", "0", true));
        LinkedHashSet linkedHashSet5 = new LinkedHashSet();
        LinkedHashSet linkedHashSet6 = new LinkedHashSet();
        cd1 tableInfo3 = new cd1("ScannedPdfCache", linkedHashMap3, linkedHashSet5, linkedHashSet6);
        cd1 foundCache = DbSchemaUtils.readTableInfo(connection, "ScannedPdfCache");
        if (!tableInfo3.equals(foundCache)) {
            sb = new StringBuilder("ScannedPdfCache(com.gitlab.dorleria.MjPdfReader.data.entity.ScannedPdfEntry).\n Expected:\n");
            sb.append(tableInfo3);
            sb.append("\n Found:\n");
            sb.append(foundCache);
            return new ValidationResult(false, sb.toString());
        }
        // UserBookmark table
        LinkedHashMap linkedHashMap4 = new LinkedHashMap();
        linkedHashMap4.put("fileHash", new TableColumnInfo(1, 1, "fileHash", "TEXT", null, true));
        // Second column of the (fileHash, pageIndex) key.
        linkedHashMap4.put("pageIndex", new TableColumnInfo(2, 1, "pageIndex", "INTEGER", null, true));
        linkedHashMap4.put("label", new TableColumnInfo(0, 1, "label", "TEXT", null, false));
        linkedHashMap4.put("createdAt", new TableColumnInfo(0, 1, "createdAt", "TEXT", null, true));
        linkedHashMap4.put("sortOrder", new TableColumnInfo(0, 1, "sortOrder", "INTEGER", "-1", true));
        LinkedHashSet linkedHashSet7 = new LinkedHashSet();
        LinkedHashSet linkedHashSet8 = new LinkedHashSet();
        // Must match the CREATE INDEX in onCreate: non-unique and ascending on fileHash.
        linkedHashSet8.add(new IndexInfo("index_UserBookmark_fileHash", false, ColumnList.listOf("fileHash"), ColumnList.listOf("ASC")));
        cd1 tableInfo4 = new cd1("UserBookmark", linkedHashMap4, linkedHashSet7, linkedHashSet8);
        cd1 foundBookmark = DbSchemaUtils.readTableInfo(connection, "UserBookmark");
        if (!tableInfo4.equals(foundBookmark)) {
            sb = new StringBuilder("UserBookmark(com.gitlab.dorleria.MjPdfReader.data.entity.UserBookmark).\n Expected:\n");
            sb.append(tableInfo4);
            sb.append("\n Found:\n");
            sb.append(foundBookmark);
            return new ValidationResult(false, sb.toString());
        }
        // A valid schema carries no message.
        return new ValidationResult(true, null);
    }

    public final AppDatabase_Impl database;
}
