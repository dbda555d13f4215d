package unnamed;

public final class SuspendingContinuation extends ContinuationBase
{
    public Object result;

    public int label;

    public final AnnotationSaver owner;

    public SuspendingContinuation(AnnotationSaver owner, ContinuationBase completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // The sign bit marks the call as a resumption
        this.label |= 0x80000000;
        // A suspended outcome is passed back unchanged. Any other value is wrapped in Result.
        Object outcome = AnnotationSaver.loadDocument(this.owner, null, null, this);
        if(outcome == CoroutineMarker.COROUTINE_SUSPENDED)
        {
            return outcome;
        }
        return new Result(outcome);
    }
}
