/*
 * Routes touch events by kind. Kind 0 times a runnable on a ListPopupWindow's handler, and any
 * other kind forwards touches to a GestureDetector while the touched Checkable view is checked.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public PopupTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ListPopupWindow listPopupWindow = (ListPopupWindow) target;
                DismissRunnable dismissRunnable = listPopupWindow.s;
                Handler handler = listPopupWindow.w;
                PopupWindow popupWindow = listPopupWindow.A;
                int action = event.getAction();
                int clickX = (int) event.getX();
                int clickY = (int) event.getY();
                // A down event (action 0) inside the bounds of the showing popup posts the
                // runnable with a 250 ms delay; an up event (action 1) cancels it.
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && clickX >= 0 && clickX < popupWindow.getWidth() && clickY >= 0 && clickY < popupWindow.getHeight()) {
                    handler.postDelayed(dismissRunnable, 250L);
                } else if (action == 1) {
                    handler.removeCallbacks(dismissRunnable);
                }
                // This branch returns false, so the event still reaches the view's own handling.
                return false;
            default:
                // Unchecked views consume nothing, which leaves the gesture detector idle.
                if (!((Checkable) v).isChecked()) {
                    return false;
                }
                return ((GestureDetector) target).onTouchEvent(event);
        }
    }
}
