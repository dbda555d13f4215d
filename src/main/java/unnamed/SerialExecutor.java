/*
 * Each submitted task is wrapped and appended to a deque. When no task is active, scheduleNext
 * moves the head into mActive and hands it to the wrapped executor. Each wrapper is given this
 * executor along with the task, and within this class scheduleNext is reached only when mActive is
 * null. The mode decides the wrapper type and where locking happens; mode 2 comes from the
 * BackgroundExecutor constructor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs submitted tasks one after another on the wrapped executor. */
public final class SerialExecutor implements Executor {
    public final int mode;
    public final Executor executor;
    public final Object lock;
    public final ArrayDeque tasks;
    /**
     * The task last handed to executor; null means idle, and that is what lets a new submission
     * start the queue.
     */
    public Runnable mActive;

    public SerialExecutor(Executor executor, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                // getClass() throws NullPointerException for a null executor, so mode 1 rejects it
                // at construction.
                executor.getClass();
                this.executor = executor;
                this.tasks = new ArrayDeque<>();
                this.lock = new Object();
                break;
            default:
                this.executor = executor;
                this.tasks = new ArrayDeque<>();
                this.lock = new Object();
                break;
        }
    }

    private final void enqueue(Runnable task) {
        synchronized (lock) {
            tasks.add(new DispatchTask(13, this, task, false));
            // Starts work only when idle; otherwise the new task waits behind the active one.
            if (mActive == null) {
                scheduleNext();
            }
        }
    }

    private final void enqueueNonNull(Runnable task) {
        // Throws NullPointerException for a null task before anything is queued.
        task.getClass();
        synchronized (lock) {
            tasks.offer(new TaskRunnable(15, task, this));
            if (mActive == null) {
                scheduleNext();
            }
        }
    }

    private final void runNext() {
        synchronized (lock) {
            // Polling and assigning inside the lock keeps two callers from taking the same head.
            mActive = (Runnable) tasks.poll();
            Object polled = mActive;
            if (polled != null) {
                executor.execute((Runnable) polled);
            }
        }
    }

    /**
     * Counts waiting tasks only; the active one was already removed by poll.
     */
    public boolean hasQueuedTasks() {
        synchronized (lock) {
            return !tasks.isEmpty();
        }
    }

    @Override
    public final void execute(Runnable r) {
        switch (mode) {
            case 0:
                enqueue(r);
                break;
            case 1:
                enqueueNonNull(r);
                break;
            default:
                synchronized (lock) {
                    tasks.add(new TaskRunnable(1, this, r));
                    if (mActive == null) {
                        scheduleNext();
                    }
                }
                break;
        }
    }

    public final void scheduleNext() {
        switch (mode) {
            case 0:
                // This branch takes no lock itself; in this class it is reached only from enqueue,
                // which already holds lock.
                Runnable polled = (Runnable) tasks.poll();
                mActive = polled;
                if (polled != null) {
                    executor.execute(polled);
                    break;
                } else {
                    break;
                }
            case 1:
                // runNext locks again; Java monitors are reentrant, so calling it from inside
                // enqueueNonNull's lock does not block.
                runNext();
                break;
            default:
                synchronized (lock) {
                    Runnable polled2 = (Runnable) tasks.poll();
                    mActive = polled2;
                    if (polled2 != null) {
                        ((BackgroundExecutor) executor).execute(polled2);
                    }
                }
                break;
        }
    }
    public SerialExecutor(BackgroundExecutor executor) {
        mode = 2;
        lock = new Object();
        tasks = new ArrayDeque<>();
        this.executor = executor;
    }
}
