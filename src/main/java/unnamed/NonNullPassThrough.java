/*
 * Continuation whose checkResult hands each result to qb0.f0, then returns it unchanged.
 */
package unnamed;

public final class NonNullPassThrough extends ContinuationBase {
    public NonNullPassThrough(en continuation, vn coroutineContext) {
        super(continuation, coroutineContext);
    }

    @Override
    public final Object checkResult(Object obj) {
        qb0.f0(obj);
        return obj;
    }
}
