/*
 * Stops one piece of work through a WorkProcessor and logs whether it stopped. With
 * stopInForeground set, it looks up a record under the processor's lock and passes it, along with
 * the id and reason, to the static stopRecord; otherwise it calls stopWork with the token.
 */
package unnamed;

public final class StopWorkRunnable implements Runnable {
    public final WorkProcessor processor;
    public final p91 token;
    public final boolean stopInForeground;
    public final int reason;

    public StopWorkRunnable(WorkProcessor workProcessor, p91 token, boolean stopInForeground, int reason) {
        // These getClass calls throw NullPointerException right away on a null processor or token.
        workProcessor.getClass();
        token.getClass();
        this.processor = workProcessor;
        this.token = token;
        this.stopInForeground = stopInForeground;
        this.reason = reason;
    }

    @Override
    public final void run() {
        boolean stopped;
        WorkProcessor workProcessor = this.processor;
        p91 token = this.token;
        if (this.stopInForeground) {
            int reason = this.reason;
            workProcessor.getClass();
            String workSpecId = token.a.a;
            WorkRecord workRecord;
            // Only the lookup runs under the lock; stopRecord is called after the lock is
            // released.
            synchronized (workProcessor.lock) {
                workRecord = workProcessor.findRecord(workSpecId);
            }
            stopped = WorkProcessor.stopRecord(workSpecId, workRecord, reason);
        } else {
            stopped = workProcessor.stopWork(token, this.reason);
        }
        lh0 logger = lh0.e();
        String tag = lh0.g("StopWorkRunnable");
        StringBuilder sb = new StringBuilder("StopWorkRunnable for ");
        sb.append(this.token.a.a);
        sb.append("; Processor.stopWork = ");
        sb.append(stopped);
        logger.a(tag, sb.toString());
    }
}
