/*
 * Defines the schema of a Room database at version 14 and lets Room create, drop, check and open
 * it on an SQLite connection. Room calls createAllTables for a new database, onPreMigrate and
 * onPostMigrate around migrations, onValidateSchema to compare the live tables with the expected
 * ones, and onOpen once a connection is ready. The SQL in createAllTables and the TableInfo
 * objects in onValidateSchema describe the same four tables, with the same columns, defaults, keys
 * and index. A change to one without the other makes validation fail on the next open. Each
 * callback starts with connection.getClass(), which throws NullPointerException for a null
 * connection.
 */
package unnamed;

import com.gitlab.dorleria.MjPdfReader.data.AppDatabase_Impl;

import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegate.ValidationResult;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class AppDatabaseOpenDelegate extends RoomOpenDelegate {

    public AppDatabaseOpenDelegate(AppDatabase_Impl appDatabase_Impl) {
        // Passes schema version 14 and two identity hashes to Room. The first must equal the hash
        // that createAllTables writes into room_master_table, because Room compares the stored
        // hash on open to detect a schema that changed without a version bump.
        super(14, "9257233599b613c443a21ec2d9516001", "fac6a0d1bd1fbd296631b46c777605f5");
        this.database = appDatabase_Impl;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // getClass() acts as the null check: a null connection throws NullPointerException here,
        // before any SQL runs.
        connection.getClass();
        // hash is the only primary key. Each DEFAULT text here must match the default string given
        // for that column in onValidateSchema, for example 'UNSET' for reading and -1 for length,
        // or the schema check fails.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PdfRecord` (`hash` TEXT NOT NULL, `pageNumber` INTEGER NOT NULL, `uri` TEXT NOT NULL DEFAULT '', `length` INTEGER NOT NULL DEFAULT -1, `fileName` TEXT NOT NULL DEFAULT '', `password` TEXT, `lastOpened` TEXT NOT NULL DEFAULT '-999999999-01-01T00:00', `reading` TEXT NOT NULL DEFAULT 'UNSET', `favorite` INTEGER NOT NULL DEFAULT false, `cropMargins` TEXT DEFAULT NULL, `cropMarginsVersion` INTEGER NOT NULL DEFAULT 0, `autoScrollSpeed` INTEGER DEFAULT NULL, `readingDirectionOverride` TEXT DEFAULT NULL, `detectedReadingDirection` TEXT DEFAULT NULL, `documentTitle` TEXT DEFAULT NULL, `hidden` INTEGER NOT NULL DEFAULT false, `textModeJoinParagraphs` INTEGER DEFAULT NULL, `textModeDetectHeadings` INTEGER DEFAULT NULL, `textModeCodeBlocks` INTEGER DEFAULT NULL, `sourceUri` TEXT DEFAULT NULL, PRIMARY KEY(`hash`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PdfAnnotationSaveDestination` (`sourceKey` TEXT NOT NULL, `destinationUri` TEXT NOT NULL, `lastSavedHash` TEXT, `lastSavedAt` TEXT NOT NULL, PRIMARY KEY(`sourceKey`))");
        // Rows are keyed by path, so scanning the same path again must update the existing row
        // rather than insert a new one.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ScannedPdfCache` (`path` TEXT NOT NULL, `size` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `hash` TEXT, `pageCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`path`))");
        // The composite primary key allows one bookmark per page of each file, so a second insert
        // for the same fileHash and pageIndex conflicts.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `UserBookmark` (`fileHash` TEXT NOT NULL, `pageIndex` INTEGER NOT NULL, `label` TEXT, `createdAt` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`fileHash`, `pageIndex`))");
        // This non-unique ascending index on fileHash must match the TableInfo.Index that
        // onValidateSchema expects for UserBookmark.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_UserBookmark_fileHash` ON `UserBookmark` (`fileHash`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps room_master_table at a single row, even if table
        // creation runs again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9257233599b613c443a21ec2d9516001')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        connection.getClass();
        // Only the four entity tables are dropped; room_master_table is kept. SQLite removes the
        // UserBookmark index together with its table.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PdfRecord`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PdfAnnotationSaveDestination`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ScannedPdfCache`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `UserBookmark`");
    }

    /**
     * No work after creating the tables or after migrations, but the null check still applies.
     */
    @Override
    public final void onCreate(SQLiteConnection connection) {
        connection.getClass();
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        connection.getClass();
        // Each opened connection is handed to the database object so it can finish its own setup.
        this.database.onConnectionOpened(connection);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
        connection.getClass();
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        connection.getClass();
        // The integrity check runs before any migration step touches the tables.
        DbSchemaUtils.checkIntegrity(connection);
    }

    /**
     * Builds the expected TableInfo for each table in turn, reads the live one with TableInfo.read
     * and compares them. The first mismatch returns a failed result that holds both dumps. Tables
     * are checked in the order PdfRecord, PdfAnnotationSaveDestination, ScannedPdfCache,
     * UserBookmark, so a later table's mismatch is reported only after the earlier tables pass.
     * Success with a null message comes only when all four match.
     */
    @Override
    public final ValidationResult onValidateSchema(SQLiteConnection connection) {
        StringBuilder sb;
        connection.getClass();
        // In each TableInfo.Column, the number after the NOT NULL flag is the column's place in the primary key: 0
        // for none, 1 for first, 2 for second. A null default means no DEFAULT clause, while
        // "NULL" means DEFAULT NULL.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // PdfRecord table
        linkedHashMap.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, 1));
        linkedHashMap.put("pageNumber", new TableInfo.Column("pageNumber", "INTEGER", true, 0, null, 1));
        linkedHashMap.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, "''", 1));
        linkedHashMap.put("length", new TableInfo.Column("length", "INTEGER", true, 0, "-1", 1));
        linkedHashMap.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, "''", 1));
        linkedHashMap.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        linkedHashMap.put("lastOpened", new TableInfo.Column("lastOpened", "TEXT", true, 0, "'-999999999-01-01T00:00'", 1));
        linkedHashMap.put("reading", new TableInfo.Column("reading", "TEXT", true, 0, "'UNSET'", 1));
        linkedHashMap.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, "false", 1));
        linkedHashMap.put("cropMargins", new TableInfo.Column("cropMargins", "TEXT", false, 0, "NULL", 1));
        linkedHashMap.put("cropMarginsVersion", new TableInfo.Column("cropMarginsVersion", "INTEGER", true, 0, "0", 1));
        linkedHashMap.put("autoScrollSpeed", new TableInfo.Column("autoScrollSpeed", "INTEGER", false, 0, "NULL", 1));
        linkedHashMap.put("readingDirectionOverride", new TableInfo.Column("readingDirectionOverride", "TEXT", false, 0, "NULL", 1));
        linkedHashMap.put("detectedReadingDirection", new TableInfo.Column("detectedReadingDirection", "TEXT", false, 0, "NULL", 1));
        linkedHashMap.put("documentTitle", new TableInfo.Column("documentTitle", "TEXT", false, 0, "NULL", 1));
        linkedHashMap.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, "false", 1));
        linkedHashMap.put("textModeJoinParagraphs", new TableInfo.Column("textModeJoinParagraphs", "INTEGER", false, 0, "NULL", 1));
        linkedHashMap.put("textModeDetectHeadings", new TableInfo.Column("textModeDetectHeadings", "INTEGER", false, 0, "NULL", 1));
        linkedHashMap.put("textModeCodeBlocks", new TableInfo.Column("textModeCodeBlocks", "INTEGER", false, 0, "NULL", 1));
        linkedHashMap.put("sourceUri", new TableInfo.Column("sourceUri", "TEXT", false, 0, "NULL", 1));
        // The first set holds foreign keys and the second holds indices; both are empty, so the
        // live PdfRecord table is expected to have neither.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        LinkedHashSet linkedHashSet2 = new LinkedHashSet();
        TableInfo tableInfo = new TableInfo("PdfRecord", linkedHashMap, linkedHashSet, linkedHashSet2);
        // Reads the table's columns, keys and indices as they exist on this connection.
        TableInfo foundRecord = TableInfo.read(connection, "PdfRecord");
        if (!tableInfo.equals(foundRecord)) {
            // The message names the table and its entity class, then prints the expected and found
            // structures so the differing column can be spotted.
            sb = new StringBuilder("PdfRecord(com.gitlab.dorleria.MjPdfReader.data.entity.PdfRecord).\n Expected:\n");
            sb.append(tableInfo);
            sb.append("\n Found:\n");
            sb.append(foundRecord);
            return new ValidationResult(false, sb.toString());
        }
        // PdfAnnotationSaveDestination table
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        linkedHashMap2.put("sourceKey", new TableInfo.Column("sourceKey", "TEXT", true, 1, null, 1));
        linkedHashMap2.put("destinationUri", new TableInfo.Column("destinationUri", "TEXT", true, 0, null, 1));
        linkedHashMap2.put("lastSavedHash", new TableInfo.Column("lastSavedHash", "TEXT", false, 0, null, 1));
        linkedHashMap2.put("lastSavedAt", new TableInfo.Column("lastSavedAt", "TEXT", true, 0, null, 1));
        LinkedHashSet linkedHashSet3 = new LinkedHashSet();
        LinkedHashSet linkedHashSet4 = new LinkedHashSet();
        TableInfo tableInfo2 = new TableInfo("PdfAnnotationSaveDestination", linkedHashMap2, linkedHashSet3, linkedHashSet4);
        TableInfo foundDestination = TableInfo.read(connection, "PdfAnnotationSaveDestination");
        if (!tableInfo2.equals(foundDestination)) {
            sb = new StringBuilder("PdfAnnotationSaveDestination(com.gitlab.dorleria.MjPdfReader.data.entity.PdfAnnotationSaveDestination).\n Expected:\n");
            sb.append(tableInfo2);
            sb.append("\n Found:\n");
            sb.append(foundDestination);
            return new ValidationResult(false, sb.toString());
        }
        // ScannedPdfCache table
        LinkedHashMap linkedHashMap3 = new LinkedHashMap();
        linkedHashMap3.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
        linkedHashMap3.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        linkedHashMap3.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
        linkedHashMap3.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
        linkedHashMap3.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, "0", 1));
        LinkedHashSet linkedHashSet5 = new LinkedHashSet();
        LinkedHashSet linkedHashSet6 = new LinkedHashSet();
        TableInfo tableInfo3 = new TableInfo("ScannedPdfCache", linkedHashMap3, linkedHashSet5, linkedHashSet6);
        TableInfo foundCache = TableInfo.read(connection, "ScannedPdfCache");
        if (!tableInfo3.equals(foundCache)) {
            sb = new StringBuilder("ScannedPdfCache(com.gitlab.dorleria.MjPdfReader.data.entity.ScannedPdfEntry).\n Expected:\n");
            sb.append(tableInfo3);
            sb.append("\n Found:\n");
            sb.append(foundCache);
            return new ValidationResult(false, sb.toString());
        }
        // UserBookmark table
        LinkedHashMap linkedHashMap4 = new LinkedHashMap();
        linkedHashMap4.put("fileHash", new TableInfo.Column("fileHash", "TEXT", true, 1, null, 1));
        // A position of 2 makes pageIndex the second primary-key column, matching PRIMARY
        // KEY(`fileHash`, `pageIndex`).
        linkedHashMap4.put("pageIndex", new TableInfo.Column("pageIndex", "INTEGER", true, 2, null, 1));
        linkedHashMap4.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        linkedHashMap4.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
        linkedHashMap4.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, "-1", 1));
        LinkedHashSet linkedHashSet7 = new LinkedHashSet();
        LinkedHashSet linkedHashSet8 = new LinkedHashSet();
        // Expected index: not unique, one column fileHash in ascending order, with the same name
        // as in the CREATE INDEX statement.
        linkedHashSet8.add(new TableInfo.Index("index_UserBookmark_fileHash", false, CollectionsKt.listOf("fileHash"), CollectionsKt.listOf("ASC")));
        TableInfo tableInfo4 = new TableInfo("UserBookmark", linkedHashMap4, linkedHashSet7, linkedHashSet8);
        TableInfo foundBookmark = TableInfo.read(connection, "UserBookmark");
        if (!tableInfo4.equals(foundBookmark)) {
            sb = new StringBuilder("UserBookmark(com.gitlab.dorleria.MjPdfReader.data.entity.UserBookmark).\n Expected:\n");
            sb.append(tableInfo4);
            sb.append("\n Found:\n");
            sb.append(foundBookmark);
            return new ValidationResult(false, sb.toString());
        }
        // All four tables matched, so the result is valid and carries no message.
        return new ValidationResult(true, null);
    }

    /**
     * Set once in the constructor; onOpen forwards each opened connection to it.
     */
    public final AppDatabase_Impl database;
}
