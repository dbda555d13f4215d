/*
 * Holds the suspended state of one owner's suspend call. Resuming stores the incoming value, flags
 * the resumption, and re-enters the owner's execute with this object as its continuation.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationBase {

    public Object result;
    public Throwable error;
    public int label;
    public Object suspendResult;
    public int stateFlags;
    public final SuspendOwner owner;

    public ContinuationWrapper(SuspendOwner suspendable, ContinuationBase continuation) {
   
        super(continuation);
        this.owner = suspendable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
     
        suspendResult = obj;
        // Sign bit marks the call as a resumption
        stateFlags |= Integer.MIN_VALUE;
        return owner.execute(null, null, this);
    }
}
