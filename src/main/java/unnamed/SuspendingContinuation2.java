/*
 * Keeps suspension state for CacheDatabase.resolve and calls back into it when the coroutine
 * resumes.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for a suspended call of {@link CacheDatabase#resolve}. */
public final class SuspendingContinuation2 extends ContinuationImpl {
    public final CacheDatabase owner;
    public Context context;
    public Object result;
    public int label;
    public Uri uri;

    public SuspendingContinuation2(CacheDatabase accessor, Continuation continuationBase) {
        super(continuationBase);
        owner = accessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags label as a resumed call. resolve is then called with null arguments
        // and this continuation, whose fields hold the saved context, uri, result and label.
        label |= Integer.MIN_VALUE;
        return owner.resolve(null, null, this);
    }
}
