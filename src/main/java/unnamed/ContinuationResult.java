/*
 * Holds the state of one suspended call to the owner's collect: invokeSuspend saves the resumed
 * value, sets the sign bit of label and calls owner.collect again with this frame.
 */
package unnamed;

public final class ContinuationResult extends ContinuationBase {
    public FlowCollector caller;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public ContinuationResult(SuspendOwner suspendOwner, Continuation2 continuation2) {
        super(continuation2);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
