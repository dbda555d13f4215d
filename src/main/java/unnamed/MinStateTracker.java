/*
 * Forwards each lifecycle event to delegate, with minimum set during the call to the lower of the
 * previous value and the event's target state; afterwards minimum becomes that target state.
 */
package unnamed;

public final class MinStateTracker {
    public EventSink delegate;
    public LifecycleState minimum;

    public final void withMinimum(LifecycleHolder owner, LifecycleEvent event) {
        LifecycleState incomingState = event.targetState();
        LifecycleState prevState = this.minimum;
        this.minimum = incomingState.compareTo(prevState) < 0 ? incomingState : prevState;
        this.delegate.onStateChanged(owner, event);
        this.minimum = incomingState;
    }
}
