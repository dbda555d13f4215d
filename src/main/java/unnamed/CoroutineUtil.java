package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Registry of the document search that is running now. INSTANCE is the lock that guards
 * currentSearch: a reader that wants to join a running search checks and joins under it, and the
 * search registers and finishes under it. Results are delivered on mainHandler.
 */
public final class CoroutineUtil {
    public static final CoroutineUtil INSTANCE = new CoroutineUtil();

    public static Repository currentSearch;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CoroutineUtil() {
    }
}
