/*
 * Runs as a two-argument suspend lambda around a single save of the open document. create copies
 * the captured notify, controller, fileName and file into a new instance bound to the completion
 * continuation. invoke starts that instance. invokeSuspend is a label-driven state machine around
 * one suspending call to ReaderJobs.saveToDownloads.
 */
package unnamed;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Saves file to the Downloads folder under fileName (a copy of the open document), and tells how
 * it went with a snackbar when notify is set.
 */
public final class DownloadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean notify;
    public final FullScreenOverlayController controller;
    public final String fileName;
    public final File file;
    /**
     * The resume point: 0 before the first run, 1 once saveToDownloads has been called; any other
     * value reaches the IllegalStateException branch.
     */
    public int label;

    public DownloadTask(boolean notify, FullScreenOverlayController controller, String fileName, File file, Continuation completion) {
        super(2, completion);
        this.notify = notify;
        this.controller = controller;
        this.fileName = fileName;
        this.file = file;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DownloadTask(this.notify, this.controller, this.fileName, this.file, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A new instance per invocation starts with label 0, so the same DownloadTask can be
        // invoked more than once; the scope argument is not kept.
        return ((DownloadTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is set before the call so that, if the save suspends, the later resume
                // enters case 1 instead of starting a second save.
                this.label = 1;
                Object done = ReaderJobs.saveToDownloads(this.notify, this.controller, this.fileName, this.file, this);
                // COROUTINE_SUSPENDED is passed up unchanged, so the result arrives later through
                // a resume into case 1.
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                break;
            case 1:
                // On resume, result carries the outcome of saveToDownloads; a failure is rethrown
                // here, and a success falls through to Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
