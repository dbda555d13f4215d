package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Kind 0 relaunches the app. Any other kind deletes StorageFiles.file(context). create keeps kind
 * 0 and maps every other kind to 1.
 */
public final class RestartOrClearTask extends SuspendBlock implements SuspendFunction2 {
    public final int kind;
    public final Context context;

    public RestartOrClearTask(Context context, ResumeHandle continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        CoroutineScope2 coroutineScope = (CoroutineScope2) scope;
        ResumeHandle continuation = (ResumeHandle) completion;
        switch (kind) {
            case 0:
                // Kind 0 returns Unit whatever invokeSuspend produced. Other kinds return its
                // result, the Boolean from delete.
                RestartOrClearTask restartTask = (RestartOrClearTask) create(continuation, coroutineScope);
                restartTask.invokeSuspend(unit);
                return unit;
            default:
                RestartOrClearTask clearTask = (RestartOrClearTask) create(continuation, coroutineScope);
                return clearTask.invokeSuspend(unit);
        }
    }

    @Override
    public final ResumeHandle create(ResumeHandle continuation, Object scope) {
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
                RuntimeSupport.throwOnFailure(result);
                // relaunches the app and ends the current process
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // With no launch intent, nothing is started and the process keeps running.
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.addFlags(268468224);
                    context.startActivity(launchIntentForPackage);
                    // exit follows startActivity, so on this path the method never returns.
                    Runtime.getRuntime().exit(0);
                } break;
            default:
                RuntimeSupport.throwOnFailure(result);
                List list = StorageFiles.names;
                // Returns false when the file was not deleted, including when it does not exist.
                return Boolean.valueOf(StorageFiles.file(context).delete());
        }
        return UnitValue.INSTANCE;
    }
}
