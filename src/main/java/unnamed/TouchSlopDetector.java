/*
 * Tells whether a touch has moved past the system touch slop from a down point stored in downX and
 * downY.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

public final class TouchSlopDetector {
    public float downX;
    public float downY;
    public boolean tracking;
    public final float touchSlopSquared;

    public TouchSlopDetector(MainActivity mainActivity) {
        int scaledTouchSlop = ViewConfiguration.get(mainActivity).getScaledTouchSlop();
        // The slop is squared once so the check can compare squared distances without a square
        // root.
        this.touchSlopSquared = scaledTouchSlop * scaledTouchSlop;
    }

    public final boolean isBeyondSlop(MotionEvent motionEvent) {
        float rawX = motionEvent.getRawX() - this.downX;
        float rawY = motionEvent.getRawY() - this.downY;
        // With a slop of 8 the limit is 64; a move of 6 and 6 gives 72, which is beyond it, and
        // equal values are not.
        return (rawY * rawY) + (rawX * rawX) > this.touchSlopSquared;
    }
}
