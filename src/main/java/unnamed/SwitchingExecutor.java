/*
 * Executor picked by mode: mode 0 hands each task to the shared disk-I/O executor from
 * AppExecutors, and any other mode runs it at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {
    public final int mode;

    public SwitchingExecutor(int i) {
        this.mode = i;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                AppExecutors.getInstance().executors.diskIo.execute(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
