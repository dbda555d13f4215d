/*
 * Clears a reader's annotation data as a one-argument coroutine body: it queues deletion of every
 * file in the app's "annotations" directory on the HistoryStore executor, then deletes the view
 * model's storage file directly.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class AnnotationCleanupCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final BackupPresenter presenter;

    public AnnotationCleanupCoroutine(BackupPresenter backupPresenter, Continuation continuation) {
        super(1, continuation);
        this.presenter = backupPresenter;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new AnnotationCleanupCoroutine(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object obj) {
        // obj is typed Object, so this calls create(Object) below, which runs the body at once on
        // a fresh instance and returns null.
        return create(obj);
    }

    public final Object create(Object obj) {
        Continuation continuation = (Continuation) obj;
        new AnnotationCleanupCoroutine(this.presenter, continuation).invokeSuspend(Unit.INSTANCE);
        return null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ReadingHistoryViewModel viewModel = (ReadingHistoryViewModel) this.presenter.viewModelLazy.getValue();
        HistoryStore historyStore = viewModel.annotationsDir;
        // This is only queued, so the storage file below may be deleted before these files are.
        HistoryStore.executor.execute(new TaskRunnable2(1, historyStore));
        FileStorage fileStorage = viewModel.fileStorage;
        // A failure to delete the file is swallowed, and null is returned either way.
        try {
            fileStorage.file.delete();
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }
}
