package unnamed;

public final class ScopedContinuation extends ContinuationBase {
    public Object capturedValue;
    public CoroutineContext scope;
    public Object savedState;
    public Object input;
    public int label;

    public ScopedContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        // The resumed value is kept in input before launch is re-entered with this continuation.
        this.input = obj;
        // The sign bit marks a resumed call for the suspending function.
        this.label |= Integer.MIN_VALUE;
        return CoroutineLauncher.launch(null, null, null, null, this);
    }
}
