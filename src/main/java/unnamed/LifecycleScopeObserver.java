/*
 * Ties the job in a coroutine context to a lifecycle registry, cancelling that job once the
 * registry's state is DESTROYED. It checks at construction, and again on each state-change event
 * delivered to it as an observer.
 */
package unnamed;

public final class LifecycleScopeObserver implements EventSink, CoroutineScope2 {
    public final LifecycleRegistry lifecycle;
    public final CoroutineContext owner;

    public LifecycleScopeObserver(LifecycleRegistry lifecycle, CoroutineContext owner) {
        // Fails with a NullPointerException right away if no context is given.
        owner.getClass();
        this.lifecycle = lifecycle;
        this.owner = owner;
        // A registry that is already destroyed sends no more events, so the job is cancelled here
        // instead.
        if (lifecycle.currentState == LifecycleState.DESTROYED) {
            Job job = (Job) owner.get(Converters.JOB_KEY);
            if (job != null) {
                job.cancel(null);
            }
        }
    }

    @Override // unnamed.EventSink
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Event event) {
        LifecycleRegistry lifecycleRegistry = this.lifecycle;
        // True only when the state is DESTROYED or earlier. The observer is removed first so no
        // further events reach it after the job is cancelled.
        if (lifecycleRegistry.currentState.compareTo(LifecycleState.DESTROYED) <= 0) {
            lifecycleRegistry.removeObserver(this);
            Job job = (Job) this.owner.get(Converters.JOB_KEY);
            if (job != null) {
                job.cancel(null);
            }
        }
    }

    @Override // unnamed.CoroutineScope2
    public final CoroutineContext getOwner() {
        return this.owner;
    }
}
