package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function1;

/**
 * The home screen's name for its PermissionRequester (HomeActionTask reads context and calls
 * requestPermission()).
 */
public final class PermissionManager extends PermissionRequester {
    public final ComponentActivity context;

    public PermissionManager(ComponentActivity activity, Function1<? super Boolean, ?> onResult) {
        super(activity, onResult);
        this.context = activity;
    }
}
