/*
 * Stand-in for the render queue of the app maker's AndroidPdfViewer fork (not served): the render
 * tasks of one loaded document. The PDFView hands tasks in from the main thread (submit); the
 * render loop (the app's CallbackRunnable 16) takes the most urgent one (next, holding this
 * queue's lock, and waiting on it when there is none) and says when it is done with it (remove).
 * The PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RenderQueue {
    /** Set by stop(): no task is handed out any more. Read and written holding this queue's lock. */
    public boolean stopped;

    /** Tasks handed in and not yet sorted in; taken without the lock. */
    private final ConcurrentLinkedQueue<RenderTask> incoming = new ConcurrentLinkedQueue<>();
    /** Tasks sorted in, the most urgent (lowest priority) first. */
    private final PriorityQueue<RenderTask> waiting = new PriorityQueue<>(16, (a, b) -> Integer.compare(a.priority, b.priority));
    /** Tasks handed out by next() and not yet removed. */
    private final List<RenderTask> taken = new ArrayList<>();

    /** Hands a task in (any thread) and wakes the loop. */
    public void submit(RenderTask task) {
        incoming.add(task);
        synchronized (this) {
            notifyAll();
        }
    }

    /** Takes the oldest task handed in and not yet sorted in, without the lock; null when there is none. */
    public RenderTask peek() {
        return incoming.poll();
    }

    /** Sorts a task in; a cancelled one, or any after stop(), is dropped. */
    public synchronized void add(RenderTask task) {
        if (!task.cancelled && !stopped) {
            waiting.add(task);
        }
    }

    /**
     * The most urgent task that is still wanted, now handed out (until remove); null when there
     * is none. Sorts in what was handed in first, so that nothing handed in before a wait is
     * missed.
     */
    public synchronized RenderTask next() {
        for (RenderTask task = incoming.poll(); task != null; task = incoming.poll()) {
            add(task);
        }
        for (RenderTask task = waiting.poll(); task != null; task = waiting.poll()) {
            if (!task.cancelled) {
                taken.add(task);
                return task;
            }
        }
        return null;
    }

    /** The loop is done with a task that next() handed out. */
    public synchronized void remove(RenderTask task) {
        taken.remove(task);
    }

    /** Queues a task again (a fresh copy of one that must be drawn again) and wakes the loop. */
    public synchronized void reschedule(RenderTask task) {
        add(task);
        notifyAll();
    }

    /** Cancels the page's tasks: waiting, handed in, or being drawn. */
    public synchronized void cancel(int page) {
        for (RenderTask task : incoming) {
            if (task.page == page) {
                task.cancelled = true;
            }
        }
        for (Iterator<RenderTask> it = waiting.iterator(); it.hasNext(); ) {
            RenderTask task = it.next();
            if (task.page == page) {
                task.cancelled = true;
                it.remove();
            }
        }
        for (RenderTask task : taken) {
            if (task.page == page) {
                task.cancelled = true;
            }
        }
    }

    /** Stops the queue: every task is cancelled and the loop, woken, ends. */
    public synchronized void stop() {
        stopped = true;
        for (RenderTask task : incoming) {
            task.cancelled = true;
        }
        for (RenderTask task : waiting) {
            task.cancelled = true;
        }
        for (RenderTask task : taken) {
            task.cancelled = true;
        }
        incoming.clear();
        waiting.clear();
        notifyAll();
    }
}
