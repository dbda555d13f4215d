/*
 * Stand-in for the fork's thread factory of its preview executors: daemon threads named after
 * their job ("pdf-preview-encode-1", ...), a little below normal priority. The PDF work behind the
 * view is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
