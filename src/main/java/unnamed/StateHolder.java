package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * The metadata service's sampler: value is its SamplerState, future the scheduled sampling task.
 * reset() stops the sampling.
 */
public final class StateHolder {
    public final int kind;
    public Object value;
    public ScheduledFuture<?> future;

    public StateHolder(int kind) {
        this.kind = kind;
    }

    public final synchronized void reset() {
        ScheduledFuture<?> running = this.future;
        this.future = null;
        if (running != null) {
            running.cancel(false);
        }
        this.value = SamplerState.IDLE;
    }
}
