/*
 * Runs tasks on an underlying CoroutineDispatcher while letting at most parallelism workers be
 * claimed at once. dispatch and dispatchYield add each task to taskQueue. When a worker slot is
 * free, they claim it and hand the next queued task, wrapped in a DispatchTask, to the underlying
 * dispatcher. tryAcquireWorker and takeTask change the running count under the workersCount lock,
 * so a check and its update cannot interleave. Delay calls go to the underlying dispatcher when it
 * implements Delay, otherwise to MainDispatchers.MainDispatcher.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedParallelismDispatcher extends CoroutineDispatcher implements Delay {
    /**
     * Atomic access to runningWorkers$volatile, the number of claimed worker slots.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedParallelismDispatcher.class, "runningWorkers$volatile");
    private volatile int runningWorkers$volatile;
    public final Delay delegate;
    public final CoroutineDispatcher dispatcher;
    public final int parallelism;
    public final TaskQueue taskQueue;
    /**
     * A lock object, not a count; it guards every change to runningWorkers that depends on a
     * check.
     */
    public final Object workersCount;

    public LimitedParallelismDispatcher(CoroutineDispatcher coroutineDispatcher, int i) {
        Delay delay;
        if (coroutineDispatcher instanceof Delay) {
            delay = (Delay) coroutineDispatcher;
        } else {
            delay = null;
        }
        this.delegate = delay == null ? MainDispatchers.MainDispatcher : delay;
        this.dispatcher = coroutineDispatcher;
        this.parallelism = i;
        this.taskQueue = new TaskQueue();
        this.workersCount = new Object();
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        this.taskQueue.add(runnable);
        // The unlocked read is only a fast exit; tryAcquireWorker repeats the check under the lock
        // before it claims a slot.
        if (runningWorkersUpdater.get(this) >= this.parallelism || !tryAcquireWorker()) {
            return;
        }
        Runnable takeTask = takeTask();
        // A null task means that takeTask has already released the claimed slot because the queue
        // was empty.
        if (takeTask != null) {
            try {
                AnimationLifecycle.dispatchTask(this.dispatcher, this, new DispatchTask(8, this, takeTask));
            } catch (Throwable th) {
                // If the handoff throws, the slot claimed above is given back before the exception
                // propagates.
                runningWorkersUpdater.decrementAndGet(this);
                throw th;
            }
        }
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        this.taskQueue.add(runnable);
        if (runningWorkersUpdater.get(this) >= this.parallelism || !tryAcquireWorker()) {
            return;
        }
        Runnable takeTask = takeTask();
        if (takeTask != null) {
            try {
                this.dispatcher.dispatchYield(this, new DispatchTask(8, this, takeTask));
            } catch (Throwable th) {
                runningWorkersUpdater.decrementAndGet(this);
                throw th;
            }
        }
    }

    @Override
    public final CancelableTask invokeOnTimeout(long j, DelayedRunnable delayedRunnable, CoroutineContext coroutineContext) {
        return this.delegate.invokeOnTimeout(j, delayedRunnable, coroutineContext);
    }

    @Override
    public final void scheduleResumeAfterDelay(long j, ContinuationTask continuationTask) {
        this.delegate.scheduleResumeAfterDelay(j, continuationTask);
    }

    /** Returns the next queued task, or releases this worker and returns null when the queue is empty. */
    public final Runnable takeTask() {
        while (true) {
            Runnable runnable = (Runnable) this.taskQueue.removeFirstOrNull();
            if (runnable != null) {
                return runnable;
            }
            // The slot is released and the queue checked again under the lock, so a task added
            // after removeFirstOrNull returned null still gets a worker. In that case the slot is
            // reclaimed and the loop retries.
            synchronized (this.workersCount) {
                runningWorkersUpdater.decrementAndGet(this);
                if (this.taskQueue.size() == 0) {
                    return null;
                }
                runningWorkersUpdater.incrementAndGet(this);
            }
        }
    }

    @Override
    public final String toString() {
        return this.dispatcher + ".limitedParallelism(" + this.parallelism + ')';
    }

    /**
     * Claims a slot only while fewer than parallelism are claimed; with parallelism 2 and two
     * slots claimed, it returns false.
     */
    public final boolean tryAcquireWorker() {
        synchronized (this.workersCount) {
            if (runningWorkersUpdater.get(this) >= this.parallelism) {
                return false;
            }
            runningWorkersUpdater.incrementAndGet(this);
            return true;
        }
    }
}
