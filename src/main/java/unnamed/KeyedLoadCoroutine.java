package unnamed;

/**
 * Suspend block with two arguments that loads the value for the string key from the ReadingTask.
 * Kinds 0 and 1 behave the same.
 */
public final class KeyedLoadCoroutine extends SuspendBlock implements FoldOperation {

    public final ReadingTask task2;
    public final String task;
    public final int kind;

    public KeyedLoadCoroutine(ReadingTask task, String string, Continuation2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        task2 = task;
        this.task = string;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = kind;
        Continuation2 continuation = (Continuation2) object2;
        UnitValue unit = UnitValue.INSTANCE;
        switch (n) {
            case 0: {
                ScopeHandle scope = (ScopeHandle) object;
                // Each call builds a fresh instance that keeps this kind, then runs it with Unit.
                return ((KeyedLoadCoroutine) create(continuation, scope)).invokeSuspend(unit);
            }
            default: {
                ScopeHandle scope1 = (ScopeHandle) object;
                return ((KeyedLoadCoroutine) create(continuation, scope1)).invokeSuspend(unit);
            }
        }
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        switch (kind) {
            case 0:
                return new KeyedLoadCoroutine(task2, task, completion, 0);
            default:
                return new KeyedLoadCoroutine(task2, task, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                // A failed result is rethrown before loading, so load never runs on failure.
                Objects2.throwOnFailure(result);
                return task2.load(task);
            default:
                Objects2.throwOnFailure(result);
                return task2.load(task);
        }
    }
}
