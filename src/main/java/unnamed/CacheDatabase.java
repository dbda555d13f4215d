package unnamed;

import android.content.Context;
import android.net.Uri;

import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;

import java.time.LocalDateTime;
import java.util.List;

import androidx.room.util.DBUtil;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The data repository over the app database: PDF records, bookmarks, annotation save
 * destinations and the scanned-file cache. The methods that take a Continuation are suspend
 * functions for Kotlin callers; each runs its database work on the IO dispatcher.
 */
public final class CacheDatabase {
    public final AppDatabase database;

    public CacheDatabase(AppDatabase database) {
        this.database = database;
    }

    /** Runs the SaveDestinationLoader query taskId for key on the IO dispatcher. */
    private Object load(String key, int taskId, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new SaveDestinationLoader(this, key, null, taskId), continuation);
    }

    /** Runs a blocking database call on the IO dispatcher. */
    private static Object write(Function0<Object> call, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> call.invoke(), continuation);
    }

    /** Suspends; The save destination (RecordItem) of this source, or null. */
    public final Object findSaveDestination(String sourceKey, Continuation<? super RecordItem> continuation) {
        return load(sourceKey, 2, continuation);
    }

    /** Suspends; remembers where the annotated copy of a source was saved (item replaces the source's row). */
    public final Object saveDestination(RecordItem item, Continuation continuation) {
        RecordSaver saver = database.recordSaver();
        return write(() -> DbSchemaUtils.runQuery(saver.database, false, true, new ReadingTask(3, saver, item)), continuation);
    }

    /** Suspends; The record (BackupRecord) with this hash, or null. */
    public final Object findByHash(String hash, Continuation<? super BackupRecord> continuation) {
        return load(hash, 9, continuation);
    }

    /** Suspends; The record (BackupRecord) opened from this uri, or whose source uri it is, or null. */
    public final Object findByUri(String uri, Continuation<? super BackupRecord> continuation) {
        return load(uri, 10, continuation);
    }

    /** Suspends; the auto-scroll speed (Integer) kept with the record of this hash, or null. */
    public final Object findAutoScrollSpeed(String hash, Continuation<? super Integer> continuation) {
        return load(hash, 3, continuation);
    }

    /** Suspends; the bookmarks (UserBookmark) of the document with this hash, in their sort order. */
    public final Object findBookmarks(String hash, Continuation<? super List<UserBookmark>> continuation) {
        return load(hash, 13, continuation);
    }

    /** Suspends; the text mode options (TextModeOptions) stored with the record of this hash, or null without a record. */
    public final Object findTextModeOptions(String hash, Continuation<? super TextModeOptions> continuation) {
        return load(hash, 12, continuation);
    }

    /** Suspends; stores the text mode options on the record of this hash; returns the rows changed (Integer). */
    public final Object saveTextModeOptions(String hash, TextModeOptions options, Continuation<? super Integer> continuation) {
        return write(() -> database.pdfRecordDao().updateTextModeOptions(hash, options), continuation);
    }

    /**
     * Suspends; the record of a document uri, looked up by the uri as text, or null. Its state
     * across the suspension lives in a SuspendingContinuation2.
     */
    public final Object resolve(Context context, Uri uri, Continuation<? super BackupRecord> completion) {
        SuspendingContinuation2 state;
        if (completion instanceof SuspendingContinuation2 && (((SuspendingContinuation2) completion).label & Integer.MIN_VALUE) != 0) {
            state = (SuspendingContinuation2) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new SuspendingContinuation2(this, completion);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                if (context == null || uri == null) {
                    return null;
                }
                state.context = context;
                state.uri = uri;
                state.label = 1;
                result = findByUri(uri.toString(), state);
                if (result == suspended) {
                    return suspended;
                }
                return result;
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Suspends; remembers where the document with this hash now lives: its uri and file name,
     * opened now. Returns the number of records changed (Integer), 0 when the hash is unknown.
     * Its state across the suspension lives in an AsyncContinuation.
     */
    public final Object invoke(String hash, Uri uri, String fileName, Continuation<? super Integer> completion) {
        AsyncContinuation state;
        if (completion instanceof AsyncContinuation && (((AsyncContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (AsyncContinuation) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new AsyncContinuation(this, completion);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                if (hash == null || fileName == null) {
                    return 0;
                }
                AppDatabase2 dao = database.pdfRecordDao();
                PdfRecordUpdateTask update = new PdfRecordUpdateTask(dao, uri, fileName, LocalDateTime.now(), hash);
                state.label = 1;
                result = write(() -> dao.update(update), state);
                if (result == suspended) {
                    return suspended;
                }
                return result;
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Suspends; stores a record, replacing the one with the same hash. */
    public final Object save(BackupRecord record, Continuation<? super kotlin.Unit> continuation) {
        return write(() -> {
            database.pdfRecordDao().insert(record);
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    /** Suspends; removes the records with these hashes. */
    public final Object deleteRecords(List<String> hashes, Continuation<? super kotlin.Unit> continuation) {
        return write(new CacheDeleteTask(this, hashes, 1), continuation);
    }

    /** Suspends; removes the scanned-file cache rows of these paths. */
    public final Object deleteScanned(List<String> paths, Continuation<? super kotlin.Unit> continuation) {
        return write(new CacheDeleteTask(this, paths, 0), continuation);
    }

    /** Suspends; stores scanned-file cache rows. */
    public final Object saveScanned(List<FileItem> files, Continuation<? super kotlin.Unit> continuation) {
        return write(new CacheDeleteTask(this, files, 2), continuation);
    }

    /** Suspends; the most recently opened record (BackupRecord) with this file name, or null. */
    public final Object findByFileName(String fileName, Continuation<? super BackupRecord> continuation) {
        return write(() -> database.pdfRecordDao().findByFileName(fileName), continuation);
    }

    /** Suspends; every scanned-file cache row (List of FileItem; ActionDispatcher kind 14 reads them). */
    public final Object loadScanned(Continuation<? super List<FileItem>> continuation) {
        BookmarkManager dao = database.scannedPdfCacheDao();
        return write(() -> DBUtil.performBlocking(dao.database, true, false, new ActionDispatcher(14)), continuation);
    }

    /** Suspends; saves the page the reader is on as the record's page number. */
    public final Object savePageNumber(String hash, int pageNumber, Continuation<? super Integer> continuation) {
        return write(() -> database.pdfRecordDao().updatePageNumber(hash, pageNumber), continuation);
    }

    /** Every record, for the backup export; blocks. */
    public final List<BackupRecord> allRecordsBlocking() {
        return database.pdfRecordDao().getAll();
    }

    /** Every bookmark, for the backup export; blocks. */
    public final List<UserBookmark> allBookmarksBlocking() {
        return database.bookmarkDao().getAll();
    }

    /** Replaces every record and bookmark with the given ones, in one transaction; blocks. */
    public final void replaceAllBlocking(List<BackupRecord> records, List<UserBookmark> bookmarks) {
        database.pdfRecordDao().replaceAll(records, database.bookmarkDao(), bookmarks);
    }
}
