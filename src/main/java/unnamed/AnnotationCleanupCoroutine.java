package unnamed;

public final class AnnotationCleanupCoroutine extends SuspendBlock implements ValueFunction {
    public final BackupPresenter presenter;

    public AnnotationCleanupCoroutine(BackupPresenter backupPresenter, ContinuationRef continuation) {
        super(1, continuation);
        this.presenter = backupPresenter;
    }

    @Override
    public final Object create(Object obj) {
        ContinuationRef continuation = (ContinuationRef) obj;
        // A fresh instance runs the body immediately with the unit value. The returned null
        // carries no result.
        new AnnotationCleanupCoroutine(this.presenter, continuation).invokeSuspend(UnitValue.INSTANCE);
        return null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        RuntimeSupport.throwOnFailure(obj);
        ReadingHistoryViewModel viewModel = (ReadingHistoryViewModel) this.presenter.viewModelLazy.getValue();
        HistoryStore historyStore = viewModel.annotationsDir;
        // Clearing the annotations directory runs on the executor and may still be pending when
        // this method returns.
        HistoryStore.executor.execute(new TaskRunnable2(1, historyStore));
        FileStorage fileStorage = viewModel.fileStorage;
        // A failure to delete this file is swallowed, and the result is always null.
        try {
            fileStorage.file.delete();
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }
}
