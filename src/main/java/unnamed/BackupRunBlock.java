/*
 * Runs the backup as a resumable coroutine body. create copies the presenter into a fresh block
 * for each launch, and invoke starts it. invokeSuspend hands control to SettingsJobsKt.runBackup
 * and returns the suspension marker if that job pauses. label records where to continue, so the
 * block must be invoked before it is resumed.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * "Back up now" as a suspend block (DispatchFunction 10 launches it once the export dialog set
 * presenter.callback): writes the backup into the backup folder and reports how it went.
 */
public final class BackupRunBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupPresenter presenter;
    /**
     * 0 before the backup starts and 1 once runBackup has been called; any other value means the
     * block was resumed without being started.
     */
    public int label;

    public BackupRunBlock(BackupPresenter presenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BackupRunBlock(presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BackupRunBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call so that a resume after suspension lands in case 1 rather
                // than starting the backup a second time.
                label = 1;
                if (SettingsJobsKt.runBackup(presenter, this) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            case 1:
                // Reached when resumed after runBackup finished; a failure carried in result is
                // rethrown here.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
