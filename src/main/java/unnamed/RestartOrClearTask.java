/*
 * A two-argument coroutine body whose work depends on kind. invoke builds a fresh instance bound
 * to the given continuation with create and runs that instance's invokeSuspend. Kind 0 always
 * answers Unit, while the other kind returns the Boolean result of the file delete; neither branch
 * suspends.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 0 relaunches the app. Any other kind deletes DictionaryFiles.dictionaryFile(context). create keeps kind
 * 0 and maps every other kind to 1.
 */
public final class RestartOrClearTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Context context;

    public RestartOrClearTask(Context context, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                // The result of invokeSuspend is dropped here, so the restart branch answers Unit
                // either way.
                RestartOrClearTask restartTask = (RestartOrClearTask) create(coroutineScope, continuation);
                restartTask.invokeSuspend(unit);
                return unit;
            default:
                RestartOrClearTask clearTask = (RestartOrClearTask) create(coroutineScope, continuation);
                return clearTask.invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0:
                return new RestartOrClearTask(context, continuation, 0);
            default:
                return new RestartOrClearTask(context, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0:
                // throwOnFailure rethrows when the coroutine was resumed with a failure, before
                // any work is done.
                ResultKt.throwOnFailure(result);
                // relaunches the app and ends the current process
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // With no launch intent for the package, nothing is started, the process keeps
                // running and Unit is returned.
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.addFlags(268468224);
                    context.startActivity(launchIntentForPackage);
                    // exit(0) runs right after startActivity, so no code after it runs in this
                    // process.
                    Runtime.getRuntime().exit(0);
                } break;
            default:
                ResultKt.throwOnFailure(result);
                // File.delete gives true only when the file existed and was removed, and false
                // otherwise.
                return Boolean.valueOf(DictionaryFiles.dictionaryFile(context).delete());
        }
        return Unit.INSTANCE;
    }
}
