/*
 * Serves as the continuation for PanelController.run. On resume it stores the incoming value in
 * result and calls run again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PanelController controller;

    public SuspendContinuation(PanelController panelController, Continuation continuationBase) {
        super(continuationBase);
        this.controller = panelController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the top bit, leaving the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.controller.run(null, this);
    }
}
