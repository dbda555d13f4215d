/*
 * Resumes a suspended controller call: invokeSuspend stores the delivered value in result, sets
 * the top bit of label, and calls controller.execute(false, this) again, returning whatever that
 * call returns.
 */
package unnamed;

public final class SuspendWrapper extends ContinuationBase {
    public boolean flag;
    public SuspendState state;
    public Object result;
    /**
     * The OR sets only the top bit and keeps the lower 31 bits intact.
     */
    public int label;
    public final SuspendOwner controller;

    public SuspendWrapper(final SuspendOwner controller, final ContinuationBase continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;

        // marks the call as a resumption
        this.label |= Integer.MIN_VALUE;

        return this.controller.execute(false, this);
    }
}
