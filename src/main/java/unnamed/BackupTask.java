/*
 * Copies the open document through ReaderJobs.saveCopy inside a coroutine. create builds a fresh
 * block with the same controller, target name and uri, and invoke runs it. invokeSuspend either
 * finishes at once or returns the suspension marker and finishes later when resumed with label 1.
 * The block adds nothing beyond that one call, so the copy and its reporting are left to saveCopy.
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
 * Saves a copy of the open document to the place the user picked (uri), under the name
 * targetName, and tells how it went with a snackbar.
 */
public final class BackupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfViewHolder controller;
    public final String targetName;
    public final Uri uri;
    public int label;

    public BackupTask(PdfViewHolder controller, String targetName, Uri uri, Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.targetName = targetName;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BackupTask(this.controller, this.targetName, this.uri, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BackupTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Advanced before the call so that a resume after suspension goes to case 1
                // instead of saving a second copy.
                this.label = 1;
                Object done = ReaderJobs.saveCopy(this.controller, this.targetName, this.uri, this);
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                break;
            case 1:
                // The resume path: a failed save arrives as a failed result and is thrown from
                // here.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The direct finish and the resumed one both end here with Unit.
        return Unit.INSTANCE;
    }
}
