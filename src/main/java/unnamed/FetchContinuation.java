/*
 * Continuation for PageDrawer.fetch that keeps fetch's locals (cacheKey, uri, offset) and its
 * state label between suspensions. It resumes fetch by re-entering the same static method with
 * this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.net.Uri;

public final class FetchContinuation extends ContinuationImpl {
    public String cacheKey;
    public Uri uri;
    public long offset;
    public int state;

    public Object result;
    public final PageDrawer owner;

    public FetchContinuation(PageDrawer bitmapLoadWrapper, Continuation resources) {
        super(resources);
        this.owner = bitmapLoadWrapper;
    }

    // Stores the result, flags the resumption and re-enters the suspended call.
    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        // Setting the sign bit of state follows the Kotlin convention that tells fetch it is
        // resuming an existing continuation rather than starting a new call.
        state |= Integer.MIN_VALUE;
        return PageDrawer.fetch(owner, null, 0L, null, this);
    }
}
