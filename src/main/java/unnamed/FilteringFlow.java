/*
 * Base for flow operators that accept a work entry only when it applies and the upstream source's
 * current value passes the subclass's match test. Tracking returns a block flow over a suspend
 * block for this operator, using the suspend overflow policy and an empty context.
 */
package unnamed;

import java.util.Objects;

public abstract class FilteringFlow implements FlowOperator {
    public final FlowSource upstream;

    public FilteringFlow(FlowSource upstream) {
        Objects.requireNonNull(upstream);
        this.upstream = upstream;
    }

    @Override
    public final BlockFlow track(FlowRequest request) {
        Objects.requireNonNull(request);
        SuspendBlock block = new SuspendBlock(this, null, 2);
        OverflowPolicy overflow = OverflowPolicy.SUSPEND;
        EmptyContext context = EmptyContext.INSTANCE;
        return new BlockFlow(block, context, -2, overflow);
    }

    @Override
    public final boolean accepts(WorkIdEntry entry) {
        return appliesTo(entry) && matches(upstream.provide());
    }

    public abstract int getLimit();

    public abstract boolean matches(Object value);
}
