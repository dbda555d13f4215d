/*
 * Continuation that resumes ChannelSource.receiveResult. It stores the resumed value, sets the
 * sign bit of label, calls receiveResult again with itself, and wraps any non-suspended result in
 * a KResult.
 */
package unnamed;

public final class ResultSuspendContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ChannelSource owner;

    public ResultSuspendContinuation(ChannelSource channelSource, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = channelSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        Object received = this.owner.receiveResult(null, 0, 0L, this);
        return received == SuspendState.COROUTINE_SUSPENDED ? received : new KResult(received);
    }
}
