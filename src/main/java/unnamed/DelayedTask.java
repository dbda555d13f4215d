/*
 * A TimedTask created with a delay in milliseconds; running it resumes the stored ContinuationTask
 * on the stored target.
 */
package unnamed;

public final class DelayedTask extends TimedTask {
    public final ScheduledTarget target;
    public final ContinuationTask runner;

    public DelayedTask(ScheduledTarget scheduledTarget, long delayMillis, ContinuationTask runner) {
        super(delayMillis);
        this.target = scheduledTarget;
        this.runner = runner;
    }

    public final void run() {
        this.runner.resumeOn(this.target);
    }

    public final String toString() {
        // The runner's text is appended straight after the base description, with no separator.
        return super.toString() + this.runner;
    }
}
