/*
 * Supplies AppDatabase's concrete parts. Room asks it for an open delegate and an invalidation
 * tracker, and the delegate calls back into onConnectionOpened so the tracker can start watching
 * the connection. Each DAO getter builds its DAO on the first call and hands back the same object
 * afterwards, so all callers of one database share one DAO of each kind.
 */
package com.gitlab.dorleria.MjPdfReader.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.AppDatabase2;
import unnamed.AppDatabaseOpenDelegate;
import unnamed.BookmarkManager;
import unnamed.BookmarkMapper;
import unnamed.RecordSaver;

/**
 * Room's implementation of AppDatabase, written the way Room generates it: the open delegate, the
 * invalidation tracker over the four tables, and one lazily created DAO of each kind.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The four DAO fields are volatile so the unlocked null check in each getter sees a DAO that
     * another thread finished building.
     */
    private volatile AppDatabase2 _pdfRecordDao;
    private volatile BookmarkManager _scannedPdfCacheDao;
    private volatile BookmarkMapper _bookmarkDao;
    private volatile RecordSaver _saveDestinationDao;

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        return new AppDatabaseOpenDelegate(this);
    }

    /** Called by the open delegate once a connection is open. */
    public void onConnectionOpened(SQLiteConnection connection) {
        // Without this the tracker has no connection to watch, so observers of the four tables
        // would not hear of changes.
        internalInitInvalidationTracker(connection);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because none of the four tables has a shadow table and no view
        // depends on them.
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "PdfRecord", "PdfAnnotationSaveDestination", "ScannedPdfCache", "UserBookmark");
    }

    @Override
    public void clearAllTables() {
        // Passing false tells Room that no foreign keys need handling while the four tables are
        // emptied.
        performClear(false, "PdfRecord", "PdfAnnotationSaveDestination", "ScannedPdfCache", "UserBookmark");
    }

    @Override
    public AppDatabase2 pdfRecordDao() {
        if (_pdfRecordDao != null) {
            return _pdfRecordDao;
        }
        // The second null check under the lock keeps two threads from each building a DAO; the
        // other three getters repeat the same pattern.
        synchronized (this) {
            if (_pdfRecordDao == null) {
                _pdfRecordDao = new AppDatabase2(this);
            }
            return _pdfRecordDao;
        }
    }

    @Override
    public BookmarkManager scannedPdfCacheDao() {
        if (_scannedPdfCacheDao != null) {
            return _scannedPdfCacheDao;
        }
        synchronized (this) {
            if (_scannedPdfCacheDao == null) {
                _scannedPdfCacheDao = new BookmarkManager(this);
            }
            return _scannedPdfCacheDao;
        }
    }

    @Override
    public BookmarkMapper bookmarkDao() {
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        }
        synchronized (this) {
            if (_bookmarkDao == null) {
                _bookmarkDao = new BookmarkMapper(this);
            }
            return _bookmarkDao;
        }
    }

    @Override
    public RecordSaver saveDestinationDao() {
        if (_saveDestinationDao != null) {
            return _saveDestinationDao;
        }
        synchronized (this) {
            if (_saveDestinationDao == null) {
                _saveDestinationDao = new RecordSaver(this);
            }
            return _saveDestinationDao;
        }
    }
}
