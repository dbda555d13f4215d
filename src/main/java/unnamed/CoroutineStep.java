/*
 * Continuation frame for DbSchemaUtils.runStep: on resume it stores the result, sets the top bit
 * of label and calls runStep again with itself.
 */
package unnamed;

public final class CoroutineStep extends ContinuationBase {
    public Object result;
    public Holder continuation;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineStep step = this;
        step.result = result;
        step.label |= Integer.MIN_VALUE;
        return DbSchemaUtils.runStep(0L, null, step);
    }

    public CoroutineStep(Continuation continuation) {
        super(continuation);
    }
}
