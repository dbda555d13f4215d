/*
 * Consumes every touch event by returning true; the stored mode is never consulted.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int mode;

    public ConsumeTouchListener(int i) {
        this.mode = i;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
