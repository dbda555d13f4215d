/*
 * Continuation for ContentLoader.loadWindow: on resume it stores the value in result, sets the
 * sign bit of label, and calls loadWindow again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public final ContentLoader owner;
    public Object result;
    public int label;

    public SuspendCallContinuation(ContentLoader contentLoader, Continuation continuationBase) {
        super(continuationBase);
        this.owner = contentLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadWindow(this);
    }
}
