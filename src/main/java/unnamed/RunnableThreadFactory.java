/*
 * ThreadFactory that wraps each given Runnable in a new NamedThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class RunnableThreadFactory implements ThreadFactory {
    public final Thread newThread(Runnable runnable) {
        return new NamedThread(runnable);
    }
}
