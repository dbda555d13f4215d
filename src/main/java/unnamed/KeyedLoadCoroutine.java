package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block with two arguments that loads the PDF record for the string key from the
 * repository: kind 0 looks the key up as a document hash, kind 1 as a document URI.
 */
public final class KeyedLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CacheDatabase task2;
    public final String task;
    public final int kind;
    public int label;

    public KeyedLoadCoroutine(CacheDatabase task, String string, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        task2 = task;
        this.task = string;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = kind;
        Continuation continuation = (Continuation) object2;
        Unit unit = Unit.INSTANCE;
        switch (n) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) object;
                // Each call builds a fresh instance that keeps this kind, then runs it with Unit.
                return ((KeyedLoadCoroutine) create(scope, continuation)).invokeSuspend(unit);
            }
            default: {
                CoroutineScope scope1 = (CoroutineScope) object;
                return ((KeyedLoadCoroutine) create(scope1, continuation)).invokeSuspend(unit);
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (kind) {
            case 0:
                return new KeyedLoadCoroutine(task2, task, completion, 0);
            default:
                return new KeyedLoadCoroutine(task2, task, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Label 0 starts the load; label 1 is the resumption with the loaded record.
        if (label == 1) {
            ResultKt.throwOnFailure(result);
            return result;
        }
        // A failed result is rethrown before loading, so load never runs on failure.
        ResultKt.throwOnFailure(result);
        label = 1;
        Object loaded;
        switch (kind) {
            case 0:
                loaded = task2.findByHash(task, this);
                break;
            default:
                loaded = task2.findByUri(task, this);
                break;
        }
        // COROUTINE_SUSPENDED is passed on as is; the record comes back through invokeSuspend.
        return loaded;
    }
}
