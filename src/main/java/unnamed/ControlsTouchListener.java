package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * kind 1 (target FullscreenControls): while a finger is on the fullscreen panel or one of its
 * buttons, the panel stays shown; on release the auto-hide is armed again with the "hideDelay"
 * preference. The touch is never consumed, so clicks still reach the view.
 */
public final class ControlsTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ControlsTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FullscreenControls controls = (FullscreenControls) this.target;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                controls.keepVisible = true;
                controls.handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                controls.keepVisible = false;
                controls.handler.removeCallbacksAndMessages(null);
                if (controls.controlsState == ControlsState.VISIBLE) {
                    controls.handler.postDelayed(new ControlsRunnable(controls, 1), controls.prefs.getInt(3000, "hideDelay"));
                }
                break;
            default:
                break;
        }
        return false;
    }
}
