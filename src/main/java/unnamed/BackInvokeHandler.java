/*
 * Wraps one OnBackInvokedCallback, created once in the constructor, and adds it to or removes it
 * from the given dispatcher at the fixed priority as setEnabled toggles.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackInvokeHandler extends BackCallbackBase {
    public final OnBackInvokedCallback callback;

    public boolean attached;

    public final OnBackInvokedDispatcher dispatcher;
    public final int priority;

    public BackInvokeHandler(OnBackInvokedDispatcher d, int i) {
        this.dispatcher = d;
        this.priority = i;
        // API 33 uses a different callback type than later versions
        OnBackInvokedCallback c = Build.VERSION.SDK_INT == 33 ? new BackCallbackLegacy(2, this) : new BackCallbackDefault(this);
        this.callback = c;
    }

    @Override
    public final void setEnabled(boolean z) {
        OnBackInvokedCallback c = this.callback;
        // The attached flag makes repeated calls idempotent: setEnabled(true) twice registers only
        // once, and setEnabled(false) while detached does nothing, so this method never hands the
        // dispatcher a duplicate or unregistered callback.
        if (z && !this.attached) {
            this.dispatcher.registerOnBackInvokedCallback(this.priority, c);
            this.attached = true;
        } else if (!z && this.attached) {
            this.dispatcher.unregisterOnBackInvokedCallback(c);
            this.attached = false;
        }
    }
}
