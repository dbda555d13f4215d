/*
 * Resumption frame for a suspendable operation of SuspendOwner: it holds the values kept across
 * suspension (key, state, owner), and on resume it calls back into execute with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationBase {
    public Object result;
    public int label;
    public String key;
    public StateFunction state;
    public ContinuationHandle owner;
    public final SuspendOwner delegate;

    public SuspendContinuation2(SuspendOwner delegate, ContinuationBase completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks this call as a resumption of this frame rather than
        // a fresh start.
        this.label |= Integer.MIN_VALUE;
        return delegate.execute(null, null, this);
    }
}
