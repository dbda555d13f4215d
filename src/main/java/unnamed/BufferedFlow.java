/*
 * Holds a flow's context, buffer capacity and overflow policy, and merges later buffering requests
 * into them. fuse combines a request with the stored settings and asks the subclass's create for a
 * new instance only when something changed. collect starts a CoroutineTask for the collector and
 * this flow, while subclasses supply produce and create. toString lists only the settings that
 * differ from their defaults.
 */
package unnamed;

import java.util.ArrayList;

public abstract class BufferedFlow implements Flow {
    public final CoroutineContext context;
    public final int capacity;
    public final BufferOverflow onBufferOverflow;

    public BufferedFlow(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    /**
     * Returns the coroutine suspension marker when the started task suspended; any other result of
     * startUndispatched is replaced by Unit.
     */
    @Override
    public Object collect(FlowCollector2 flowCollector, Continuation continuation) {
        Object unit;
        ScopeContext scopeContext = new ScopeContext(continuation, continuation.d());
        Object result = CursorUtil.startUndispatched(scopeContext, true, scopeContext, new CoroutineTask(flowCollector, this, null, 0));
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        unit = Unit.a;
        if (result != coroutineSingletons) {
            result = unit;
        }
        if (result == coroutineSingletons) {
            return result;
        }
        return unit;
    }

    public abstract Object produce(Interactor channelScope, Continuation continuation);

    /**
     * The request's capacity and overflow are used as given unless the request's overflow is
     * SUSPEND. In that case the capacities are merged and the stored overflow policy is kept.
     * Example: stored 4 with requested 8 gives 12; stored -2 with requested 8 keeps 8; stored 4
     * with requested -2 or -3 gives 4.
     */
    @Override
    public final FlowBuffer fuse(CoroutineContext context, int index, BufferOverflow onBufferOverflow) {
        BufferOverflow other = BufferOverflow.SUSPEND;
        CoroutineContext newContext = context.n(this.context);

        if (onBufferOverflow == other) {
            // -3 means "no capacity requested", -2 means "default buffer"; otherwise capacities add up.
            if (this.capacity != -3) {
                if (index == -3) {
                    index = this.capacity;
                } else if (this.capacity != -2) {
                    if (index == -2) {
                        index = this.capacity;
                    } else {
                        index += this.capacity;
                        // A sum that overflows int wraps negative and is pinned to
                        // Integer.MAX_VALUE.
                        if (index < 0) {
                            index = Integer.MAX_VALUE;
                        }
                    }
                }
            }

            onBufferOverflow = this.onBufferOverflow;
        }

        // Returning this when nothing changed avoids a new instance from create.
        if (Intrinsics.b(newContext, this.context) && index == this.capacity && onBufferOverflow == this.onBufferOverflow) {
            return this;
        }

        return this.create(newContext, index, onBufferOverflow);
    }

    public abstract BufferedFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    @Override
    public String toString() {
        ArrayList parts = new ArrayList(4);
        CoroutineContext coroutineContext = this.context;
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.b;
        if (coroutineContext != emptyCoroutineContext) {
            parts.add("context=" + coroutineContext);
        }

        if (this.capacity != -3) {
            parts.add("capacity=" + this.capacity);
        }

        BufferOverflow bufferOverflow = BufferOverflow.SUSPEND;
        BufferOverflow bufferOverflow2 = this.onBufferOverflow;
        if (bufferOverflow2 != bufferOverflow) {
            parts.add("onBufferOverflow=" + bufferOverflow2);
        }

        return this.getClass().getSimpleName() + "[" + CollectionUtils.joinToString(parts, ", ", null, null, null, 62) + "]";
    }
}
