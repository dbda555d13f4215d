/*
 * Keeps a Context for two jobs. initialize hands the caller's LoaderCallback to an
 * InitializeRunnable on a private one-thread executor. listApprovedFiles returns the contents of
 * the app's "ACRA-approved" directory, ordered by SortComparator(23).
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CrashReportInitializer
implements Source {
    public final Context context;

    /**
     * Kind 1 keeps the given context as it is; every other kind stores its application context
     * instead.
     */
    public CrashReportInitializer(Context context, int kind) {
        switch (kind) {
            case 1: {
                this.context = context;
                break;
            }
            default: {
                this.context = context.getApplicationContext();
            }
        }
    }

    @Override
    public void initialize(LoaderCallback params) {
        NamedThreadFactory threadFactory = new NamedThreadFactory(
                "EmojiCompatInitializer");
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>();
        TimeUnit unit = TimeUnit.SECONDS;
        // With zero core threads and a maximum of one, queued tasks run one at a time on a single
        // worker that ends after 15 idle seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, unit, queue, threadFactory);
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new InitializeRunnable(this, params, executor, 4));
    }

    public File[] listApprovedFiles() {
        File approvedDir = this.context.getDir("ACRA-approved", 0);
        approvedDir.getClass();
        // listFiles gives null when the directory cannot be listed, and that case returns an empty
        // array rather than null.
        File[] files = approvedDir.listFiles();
        if (files != null && (files = (File[]) ArrayFunctions.sortedWith((Object[]) files, new SortComparator(23)).toArray(new File[0])) != null) {
            return files;
        }
        return new File[0];
    }
}
