/*
 * A lifecycle observer that acts only on ON_DESTROY. It gets the activity's InputMethodManager
 * and, under the lock object returned by the lazily created InputMethodHelper, reads the manager's
 * focused view. It returns early when there is no lock, no focused view, or the focused view is
 * still attached to a window. Otherwise it reads isShowing and, if that is true, queries isActive.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HideKeyboardObserver implements EventSink {

    public static final LazyValue INPUT_METHOD_HELPER = new LazyValue(new Action(6));
    public final HostActivity activity;

    public HideKeyboardObserver(HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleSource lifecycleOwner, LifecycleEvent event) {
        View focusedView;
        boolean active;
        if (event == LifecycleEvent.ON_DESTROY) {
            Object systemService = activity.getSystemService("input_method");
            // getClass() throws NullPointerException when the service is missing, before the cast.
            systemService.getClass();
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            InputMethodHelper createRunnable = (InputMethodHelper) INPUT_METHOD_HELPER.getValue();
            Object object;
            if ((object = createRunnable.getLock(inputMethodManager)) == null) {
                return;
            }
            synchronized (object) {
                if ((focusedView = createRunnable.getFocusedView(inputMethodManager)) == null) {
                    return;
                }

                if (!focusedView.isAttachedToWindow()) {
                    active = createRunnable.isShowing(inputMethodManager);
                } else {
                    return;
                }
            }
            if (active) {
                inputMethodManager.isActive();
            }
        }
    }
}
