/*
 * Coroutine-context element that carries one ContextHolder under the shared KEY. fold passes the
 * accumulator and this element to the operation, while plus, minusKey and get defer to ColumnList
 * helpers.
 */
package unnamed;

public final class ContextElement implements SchedulerTaskModifier2 {
    public final ContextHolder element;


    /**
     * Static, so getKey returns the same key object for every instance.
     */
    public static final ContextKeyImpl KEY = new ContextKeyImpl(16);

    public ContextElement(final ContextHolder element) {
        super();
        this.element = element;
    }

    @Override
    public final CoroutineKey getKey() {
        return ContextElement.KEY;
    }

    @Override
    public final Object fold(final Object o, final SuspendFunction2 o2) {
        return o2.invoke(o, this);
    }


    @Override
    public final ExecutionContext plus(final ExecutionContext coroutineContext) {

        return ColumnList.plus(this, coroutineContext);
    }

    @Override
    public final SchedulerTaskModifier2 minusKey(final CoroutineKey coroutineKey) {
        return ColumnList.minusKey(this, coroutineKey);
    }


    @Override
    public final ExecutionContext get(final CoroutineKey coroutineKey) {
        return ColumnList.get(this, coroutineKey);
    }
}
