/*
 * Keeps one Room database per application context and exposes its four DAOs, each also under a
 * second name. The alias methods only return what the abstract getters give, so both names reach
 * the same object. Callers go through Companion.getInstance, which builds the database file named
 * by NAME on first use.
 */
package com.gitlab.dorleria.MjPdfReader.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.AppDatabase2;
import unnamed.BookmarkManager;
import unnamed.BookmarkMapper;
import unnamed.RecordSaver;

/**
 * The app's Room database, schema 14: PdfRecord, PdfAnnotationSaveDestination, ScannedPdfCache and
 * UserBookmark. AppDatabase_Impl opens it through AppDatabaseOpenDelegate.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final String NAME = "pdf_reader_database";

    public static final Companion Companion = new Companion();

    public abstract AppDatabase2 pdfRecordDao();

    public abstract BookmarkManager scannedPdfCacheDao();

    public abstract BookmarkMapper bookmarkDao();

    public abstract RecordSaver saveDestinationDao();

    // The first commit's callers name the DAO getters so as well: the same DAOs.
    public final AppDatabase2 appDao() {
        return pdfRecordDao();
    }

    public final AppDatabase2 dao() {
        return pdfRecordDao();
    }

    public final RecordSaver recordSaver() {
        return saveDestinationDao();
    }

    public final BookmarkManager bookmarkManager() {
        return scannedPdfCacheDao();
    }

    public final BookmarkMapper bookmarkMapper() {
        return bookmarkDao();
    }

    /** Holds the one database instance of the application. */
    public static final class Companion {
        /**
         * Volatile so the unlocked read in getInstance sees a database that another thread has
         * fully built and published.
         */
        private volatile AppDatabase instance;
        private Context application;

        Companion() {
        }

        public AppDatabase getInstance(Context context) {
            AppDatabase database = this.instance;
            Context application = context.getApplicationContext();
            // Fast path without locking: an activity and a service of the same app share one
            // application context, so both get the cached instance.
            if (database != null && this.application == application) {
                return database;
            }
            synchronized (this) {
                // Checked again under the lock because another thread may have built the database
                // between the first check and here; a different application context replaces the
                // cached database.
                if (this.instance == null || this.application != application) {
                    this.application = application;
                    this.instance = Room.databaseBuilder(application, AppDatabase.class, NAME).build();
                }
                return this.instance;
            }
        }
    }
}
