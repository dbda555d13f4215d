/*
 * Runs one of two suspend jobs as a coroutine body, chosen by kind. Kind 17 calls toggleFavorite
 * with the dialog and the record, and any other kind calls restoreLatestSnapshot with the context
 * and the presenter. A scope starts it through invoke, which builds a fresh copy with create and
 * runs it. The label field tracks whether the job has already been started.
 */
package unnamed;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Merged suspend blocks, launched in a scope. Kind 17: the record options' favourite button
 * (owner RecordOptionsDialog, subject BackupRecord). Kind 25: the backup settings' "undo the last
 * restore" (owner BackupPresenter, subject the application Context).
 */
public final class LinksLoadBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object owner;
    public final Object subject;
    public final int kind;
    /**
     * 0 before the first run and 1 once the job has been started; any other value ends in the
     * IllegalStateException.
     */
    public int label;

    public LinksLoadBlock(Object owner, Object subject, Continuation continuation, int kind) {
        super(2, continuation);
        this.owner = owner;
        this.subject = subject;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies owner, subject and kind, so each launch gets its own label starting at 0.
        return new LinksLoadBlock(owner, subject, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LinksLoadBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // Set before the call so that, if the job suspends, the later resume lands in case
                // 1 rather than starting the job a second time.
                label = 1;
                Object outcome = kind == 17
                        ? SettingsJobsKt.toggleFavorite((RecordOptionsDialog) owner, (BackupRecord) subject, this)
                        : SettingsJobsKt.restoreLatestSnapshot((Context) subject, (BackupPresenter) owner, this);
                // A suspended job resumes this block later with its result; otherwise the job has
                // already finished here.
                if (outcome == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            }
            case 1:
                // Rethrows a failure the suspended job resumed with, so the exception reaches the
                // scope.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
