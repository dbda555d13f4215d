/*
 * Lazily supplies objects for ReadingHistoryActivity, choosing what to build by mode. Mode 0
 * builds a CacheDatabase over the AppDatabase instance. Any other mode builds a
 * ReadingHistoryViewModel from the activity's cacheDatabase value plus fresh storage helpers. Each
 * invoke creates new CacheDatabase, HistoryStore, FileStorage and view model objects.
 */
package unnamed;

import android.content.Context;

import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;
import com.gitlab.dorleria.MjPdfReader.ui.history.ReadingHistoryActivity;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class ReadingHistoryProvider implements Function0<Object> {
    public final int mode;
    public final ReadingHistoryActivity activity;

    public ReadingHistoryProvider(ReadingHistoryActivity readingHistoryActivity, int i) {
        this.mode = i;
        this.activity = readingHistoryActivity;
    }

    @Override
    public final Object invoke() {
        // invoke and getValue give the same result, so callers can use either the Function0 form
        // or the direct call.
        return getValue();
    }

    public final Object getValue() {
        ReadingHistoryActivity readingHistoryActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int marker = ReadingHistoryActivity.initMarker;
                Context applicationContext = readingHistoryActivity.getApplicationContext();
                // Every branch uses the application context, and a null context throws
                // NullPointerException before anything is built.
                Objects.requireNonNull(applicationContext);
                return new CacheDatabase(AppDatabase.Companion.getInstance(applicationContext));
            }
            default: {
                int marker = ReadingHistoryActivity.initMarker;
                // The view model path reads the activity's cacheDatabase holder, so that holder
                // must be ready when invoke runs in a non-zero mode. Its value must be a
                // CacheDatabase, or the cast throws.
                CacheDatabase cacheDatabase = (CacheDatabase) readingHistoryActivity.cacheDatabase.getValue();
                Context applicationContext = readingHistoryActivity.getApplicationContext();
                Objects.requireNonNull(applicationContext);
                HistoryStore historyStore = new HistoryStore(applicationContext);
                Context applicationContext2 = readingHistoryActivity.getApplicationContext();
                Objects.requireNonNull(applicationContext2);
                FileStorage fileStorage = new FileStorage(applicationContext2);
                ImageLoader.Companion companion = ImageLoader.Companion;
                Context applicationContext3 = readingHistoryActivity.getApplicationContext();
                Objects.requireNonNull(applicationContext3);
                ImageLoader imageLoader = companion.getInstance(applicationContext3);
                // The constructor takes the cache, history store, file storage and image loader in
                // that order.
                return new ReadingHistoryViewModel(cacheDatabase, historyStore, fileStorage, imageLoader);
            }
        }
    }
}
