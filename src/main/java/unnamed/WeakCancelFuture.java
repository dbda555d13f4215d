/*
 * A ListenableFuture whose completion, listeners and waiting are handled by an
 * AbstractFutureDelegate, while its owner is held only weakly. Each method forwards to the
 * delegate except isCancelled, which inspects the delegate's stored value, and cancel, which after
 * a successful cancel also clears the owner's tag and future and sets its cancellationFuture.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakCancelFuture implements ListenableFuture {

    public final AbstractFutureDelegate delegate;
    public final WeakReference<FutureOwner> owner;

    public WeakCancelFuture(FutureOwner owner) {
        this.delegate = new AbstractFutureDelegate(this);
        // The weak reference keeps this future from holding the owner reachable on its own; once
        // the owner is collected, cancel skips the owner cleanup.
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }

    // A successful cancel also drops the owner's references and resolves its companion future.
    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The owner is read before cancelling, and its fields are touched only when the delegate's
        // cancel returns true.
        FutureOwner futureOwner = this.owner.get();
        boolean cancelled = this.delegate.cancel(mayInterruptIfRunning);
        if (cancelled && futureOwner != null) {
            futureOwner.tag = null;
            futureOwner.future = null;
            futureOwner.cancellationFuture.set(null);
        }

        return cancelled;
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        // Cancelled means the delegate's stored value is a Cancellation, not merely that the
        // future is done.
        return this.delegate.value instanceof Cancellation;
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
