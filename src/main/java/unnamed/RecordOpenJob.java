/*
 * Runs ReaderJobs.recordOpen as a coroutine body, with the drawer, flag, name, id and uri captured
 * at construction. invoke makes a fresh copy bound to the given continuation and starts it.
 * invokeSuspend then steps through label: state 0 makes the call, and state 1 is reached when a
 * suspended call resumes this object with its result.
 */
package unnamed;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Records that a document was opened: its record (uri, file name, time) is saved in the database,
 * unless saveState is off (incognito) or another document was opened meanwhile.
 */
public final class RecordOpenJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PageDrawer drawer;
    public final boolean saveState;
    public final String name;
    public final long documentId;
    public final Uri uri;
    /**
     * 0 before recordOpen is called and 1 once it has been; any other value is rejected.
     */
    public int label;

    public RecordOpenJob(PageDrawer drawer, boolean saveState, String name, long documentId, Uri uri, Continuation completion) {
        super(2, completion);
        this.drawer = drawer;
        this.saveState = saveState;
        this.name = name;
        this.documentId = documentId;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored, so each run starts from label 0 with the same captured
        // inputs.
        return new RecordOpenJob(this.drawer, this.saveState, this.name, this.documentId, this.uri, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RecordOpenJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call because recordOpen gets this object as its continuation, and
                // a later resume must land in case 1.
                this.label = 1;
                Object recorded = ReaderJobs.recordOpen(this.drawer, this.saveState, this.name, this.documentId, this.uri, this);
                if (recorded == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return recorded;
                }
                break;
            case 1:
                // The resumed result only matters if it is a failure, which is rethrown; a success
                // value is dropped and Unit is returned.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
