/*
 * A hand-written suspend lambda: invoke makes a fresh copy through create and runs invokeSuspend,
 * whose label records where a resumed call continues. Label 0 starts the save and returns the
 * suspension marker if the repository call suspends. The later resume with label 1 only checks the
 * result. Both paths then clear the controller's request only when no newer one replaced it.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Saves a requested page as the record's page number (kind 1), off the main thread, and clears
 * the controller's request when it is still the current one.
 */
public final class PageLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RequestController controller;
    public final PageRequest request;
    public final int kind;
    public int label;

    public PageLoadTask(RequestController controller, PageRequest request, Continuation continuation, int kind) {
        super(2, continuation);
        this.controller = controller;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PageLoadTask(controller, request, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PageLoadTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                // label is set to 1 before the call, so a resume after suspension goes to case 1
                // and does not save twice.
                if (controller.repository.savePageNumber(request.sourceId, request.position, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Identity check: a request made while this save ran stays in place.
        if (controller.currentRequest == request) {
            controller.currentRequest = null;
        }
        return Unit.INSTANCE;
    }
}
