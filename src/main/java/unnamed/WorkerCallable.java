/*
 * Mode 0 reads the worker's entry and returns true when the state is not 1, or when a periodic or
 * retried entry is checked before its next schedule time; otherwise it returns false. Any other
 * mode acts only when the stored state for workId is 1. It then sets the state to 2, runs the
 * worker's update statement for that id inside a nested transaction within an outer one, sets
 * flags to −256 and returns true. If the state is not 1, it returns false without writing.
 */
package unnamed;

import java.util.concurrent.Callable;

// Mode 0 tells whether the work should not run yet; any other mode marks enqueued work as running
public final class WorkerCallable implements Callable {

    public final int isr;
    public final WorkerHolder worker;

    public WorkerCallable(WorkerHolder c, int r) {
        this.isr = r;
        this.worker = c;
    }

    @Override
    public final Object call() {
        int c = isr;

                WorkerHolder corking = worker;

        switch (c) {
            case 0:
                boolean r;
                WorkIdEntry a = corking.workEntry;
                int i = a.state;
                String cellString = a.id;

                // The log text and workStateName both treat state 1 as ENQUEUED, so any other
                // state stops here with true.
                if (i != 1) {
                                        String d = WorkerLog.TAG;
                    Logger.get()
                            .info(
                                    d,
                                    cellString + " is not in ENQUEUED state. Nothing more to do");
                    r = true;
                } else {
                    // For example, an entry in state 1 with runAttempts 2 whose nextScheduleTime
                    // is still ahead of now is logged and returns true. Entries that are not
                    // periodic and have never run skip the time check.
                    if (a.isPeriodic() || a.state == 1 && a.runAttempts > 0) {
                        // The clock is only null-checked; the time itself comes from
                        // System.currentTimeMillis.
                        corking.clock.getClass();
                        long nowMillis = System.currentTimeMillis();
                        if (nowMillis < a.nextScheduleTime()) {
                            Logger.get().info(WorkerLog.TAG,
                                "Delaying execution for " + cellString + " because it is being executed before schedule."
                            );
                            return true;
                        }
                    }
                    r = false;
                }
                return r;

            default:
                                WorkSpecDao prefix = corking.workSpecDao;
                String onTap = corking.workId;
                r = false;
                // Only work whose stored state is 1 is moved to 2 and updated; any other state
                // leaves the database untouched.
                if (prefix.getState(onTap) == 1) {
                    prefix.setState(2, onTap);
                    prefix.database.beginTransaction();
                    // The outer transaction is marked successful and ended too, so it never stays open.
                    try {
                        // The pooled statement goes back to the pool in the finally below, even if
                        // execute throws.
                        PooledStatement statement = prefix.updateStatement.acquire();
                        statement.bindString(1, onTap);
                        try {
                            prefix.database.beginNested();
                            try {
                                statement.execute();
                                prefix.database.markSuccessful();
                            }
                            finally {
                                prefix.database.endNested();
                            }
                        }
                        finally {
                            prefix.updateStatement.release(statement);
                        }
                        // setFlags runs after the nested update, still inside the outer
                        // transaction.
                        prefix.setFlags(-256, onTap);
                        prefix.database.markSuccessful();
                    }
                    finally {
                        prefix.database.endTransaction();
                    }
                    r = true;
                }
                return r;
        }
    }
}
