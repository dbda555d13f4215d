/*
 * Wraps a suspend block as a coroutine created once in the constructor, with this object as both
 * receiver and completion. execute starts the coroutine by resuming it with UnitValue.INSTANCE,
 * and any Throwable thrown there goes to reportFailure.
 */
package unnamed;

public final class ScopedCoroutineTask extends ErrorReportingCallback {
    public final ResumeHandle scope;

    public ScopedCoroutineTask(CoroutineEnvironment parentContext, SuspendFunction2 block) {
        super(parentContext, false);
        this.scope = RuntimeSupport.createCoroutine(this, this, block);
    }

    @Override
    public final void execute() {
        ResumeHandle continuation = this.scope;
        try {
            AnimationLifecycle.resumeCancellable(RuntimeSupport.intercepted(continuation), UnitValue.INSTANCE);
        } catch (Throwable th) {
            DragCallbackBase.reportFailure(this, th);
            throw null;
        }
    }
}
