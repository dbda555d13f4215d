/*
 * Cancels a queued callback: dispose asks the owner's handler to remove the stored
 * DelayedRunnable, so it does not run if it is still pending.
 */
package unnamed;

public final class CancelCallbackTask implements CancelableTask
{
    public CancelCallbackTask(DispatcherBase owner, DelayedRunnable callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    public final DelayedRunnable callback;

    public final DispatcherBase owner;

    @Override
    public final void dispose()
    {
        this.owner.handler.removeCallbacks(this.callback);
    }
}
