package unnamed;

import android.content.Context;
import android.net.Uri;

/** Continuation state for a suspended call of {@link Binding#resolve}. */
public final class SuspendingContinuation2 extends ContinuationBase {
    public final Binding owner;
    public Context context;
    public Object result;
    public int label;
    public Uri uri;

    public SuspendingContinuation2(Binding accessor, ContinuationBase continuationBase) {
        super(continuationBase);
        owner = accessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before resolve is re-entered with null arguments and this
        // continuation, which carries context, uri and result.
        label |= Integer.MIN_VALUE;
        return owner.resolve(null, null, this);
    }
}
