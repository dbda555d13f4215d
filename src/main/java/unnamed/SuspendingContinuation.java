package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl
{
    public Object result;

    public int label;

    public final AnnotationSaver owner;

    public SuspendingContinuation(AnnotationSaver owner, Continuation completion)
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
        // A suspended outcome is passed back unchanged. Any other value is the Result of the
        // export (a failure of the export's coroutine is thrown).
        Object outcome = AnnotationSaver.loadDocument(this.owner, null, null, this);
        if(outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED())
        {
            return outcome;
        }
        ResultKt.throwOnFailure(outcome);
        return outcome;
    }
}
