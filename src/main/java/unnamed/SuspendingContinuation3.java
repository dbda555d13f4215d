/*
 * Keeps the state of a suspended PageDrawer.renderSuspend call and resumes it. The delivered value
 * goes into result and the sign bit of label is set; then renderSuspend is called with owner, null
 * and this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PageDrawer.renderSuspend
public final class SuspendingContinuation3 extends ContinuationImpl {

    public Object result;
    public int label;
    public final PageDrawer owner;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        Object r = PageDrawer.renderSuspend(owner, null, this);
        return r;
    }

    public SuspendingContinuation3(PageDrawer owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }
}
