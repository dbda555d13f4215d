/*
 * On a long press, while enabled, finds the child under the pointer. If the parent tracks that
 * child and the drag flags allow it, the drag helper's start point is reset to the press position
 * and its deltas to zero.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class DragLongPressListener extends GestureDetector.SimpleOnGestureListener {
    public boolean enabled = true;
    public final DragHelper dragHelper;

    public DragLongPressListener(DragHelper dragHelper) {
        this.dragHelper = dragHelper;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        DragHelper dragHelper = this.dragHelper;
        ViewDragCallback callback = dragHelper.callback;
        if (this.enabled) {
            View viewFindChildUnder = dragHelper.findChildUnder(event);
            if (viewFindChildUnder == null) return;
            if (dragHelper.parentView.getTrackedView(viewFindChildUnder) == null) return;
            View view = dragHelper.parentView;
            callback.getClass();
            // The flag bits selected by the mask for this layout direction must be non-zero, and
            // only the pointer the helper already treats as active may start this.
            if ((ViewDragCallback.getFlags(196611, view.getLayoutDirection()) & 16711680) == 0 || event.getPointerId(0) != dragHelper.activePointerId) return;

            int iFindPointerIndex = event.findPointerIndex(dragHelper.activePointerId);
            float x = event.getX(iFindPointerIndex);
            float y = event.getY(iFindPointerIndex);

            // Resetting the start and the deltas makes later movement measure from the long-press
            // point.
            dragHelper.initialX = x;
            dragHelper.initialY = y;
            dragHelper.dragDeltaX = 0.0f;
            dragHelper.dragDeltaY = 0.0f;

            callback.getClass();
        }
    }
}
