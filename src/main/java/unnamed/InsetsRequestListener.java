/*
 * Requests a fresh insets pass once a view attaches to a window, then removes itself so this
 * happens only once per registration.
 */
package unnamed;

import android.view.View;

public final class InsetsRequestListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewDetachedFromWindow(View v) {
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        v.requestApplyInsets();
    }
}
