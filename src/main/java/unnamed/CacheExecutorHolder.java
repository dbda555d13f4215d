/*
 * Holds a pool of four worker threads, a lock object and a volatile main-thread handler, and
 * builds asynchronous Handlers for a given Looper. On API 28 and later it delegates to
 * HandlerApi28; on earlier versions it calls Handler's (Looper, Callback, boolean) constructor by
 * reflection.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CacheExecutorHolder extends ColumnList {
    public volatile Handler mainHandler;
    public final Object lock = new Object();

    /**
     * Four fixed threads, all created by WorkerThreadFactory; tasks beyond four wait in the pool's
     * queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());

    // Before API 28 the async handler is created through the hidden constructor.
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper);
        }
        try {
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class).newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignore) {
            // Any reflection failure, including an exception thrown inside the constructor, falls
            // back to an ordinary synchronous Handler on the same looper.
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }
}
