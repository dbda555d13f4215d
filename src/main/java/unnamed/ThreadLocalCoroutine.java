/*
 * Coroutine scope that keeps, in a ThreadLocal, a context paired with the thread-context state to
 * restore for it. setThreadState records the pair and sets a volatile flag. clearThreadState
 * restores and drops the pair, and runs on undispatched completion and at the start of every
 * resume. afterResume installs the continuation's thread context and resumes it. It then restores
 * the previous state, unless the updated scope's hasRestoredState returns false.
 */
package unnamed;

public final class ThreadLocalCoroutine extends ScopeContext {
    public final ThreadLocal threadLocal;
    private volatile boolean threadLocalIsSet;

    public ThreadLocalCoroutine(Resumable uCont, ExecutionContext context) {
        // The undispatched marker key is added only when it is missing, so the scope's context
        // always contains it.
        super(uCont, context.get(UndispatchedKey.INSTANCE) == null ? context.plus(UndispatchedKey.INSTANCE) : context);

        this.threadLocal = new ThreadLocal();

        // Without a Dispatcher interceptor, the thread context is updated and immediately restored
        // just to capture its saved state, which is recorded for restoring later.
        if (!(uCont.getContext().get(InterceptorKeys.KEY) instanceof Dispatcher)) {
            Object newState = DbSchemaUtils.updateThreadContext(context, (Object) null);
            DbSchemaUtils.restoreThreadContext(context, newState);
            setThreadState(context, newState);
        }
    }

    @Override
    public final void afterCompletionUndispatched() {
        clearThreadState();
    }

    public final boolean hasRestoredState() {
        // Returns false only when state was once recorded and this thread now holds none. The
        // thread-local value is removed in every case.
        boolean accessedByCoroutine = (this.threadLocalIsSet && ((ButtonEntry) this.threadLocal.get()) == null);
        this.threadLocal.remove();
        return !accessedByCoroutine;
    }

    public final void clearThreadState() {
        // The volatile flag lets a scope that never recorded state skip the ThreadLocal lookup
        // entirely.
        if (!this.threadLocalIsSet) {
            return;
        }
        ButtonEntry state = (ButtonEntry) this.threadLocal.get();
        if (state != null) {
            DbSchemaUtils.restoreThreadContext((ExecutionContext) state.first, state.second);
        }
        this.threadLocal.remove();
    }

    public final void setThreadState(ExecutionContext context, Object state) {
        this.threadLocalIsSet = true;
        this.threadLocal.set(new ButtonEntry(context, state));
    }

    @Override
    public final void afterResume(Object result) {
        clearThreadState();
        Object result2 = DragCallbackBase.recoverResult(result);
        Resumable continuation = this.continuation;
        ExecutionContext context = continuation.getContext();
        Object update = DbSchemaUtils.updateThreadContext(context, (Object) null);
        // updated is non-null only when thread elements were actually installed; it decides below
        // whether this call restores them.
        ThreadLocalCoroutine updated = update != DbSchemaUtils.NO_THREAD_ELEMENTS ? RuntimeHelpers.updateUndispatchedCompletion(continuation, context, update) : null;
        try {
            continuation.resumeWith(result2);
        } finally {
            // Restoring in finally puts the previous thread context back even if resumeWith
            // throws.
            if (updated == null || updated.hasRestoredState()) {
                DbSchemaUtils.restoreThreadContext(context, update);
            }
        }
    }
}
