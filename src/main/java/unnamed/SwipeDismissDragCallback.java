/*
 * Drives horizontal swipe-to-dismiss for a SwipeDismissBehavior. The captured view can move only
 * sideways and fades with distance from where it was grabbed. On release it either springs back or
 * slides one full width aside and reports a dismiss. onViewCaptured records the pointer and
 * starting left edge that later callbacks measure against, and onViewReleased clears the pointer.
 * Drag state changes pause and resume the PageRenderQueue for the dismiss listener's target.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissDragCallback extends DragCallbackBase {
    public final SwipeDismissBehavior swipeBehavior;
    /**
     * -1 while no pointer holds the view.
     */
    public int activePointerId;
    /**
     * Left edge at capture; offsets, fade and settle targets are all measured from it.
     */
    public int startLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.swipeBehavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        int i2 = this.activePointerId;
        // Another pointer cannot take over a view that is already held, and w must also accept the
        // view.
        return (i2 == -1 || i2 == i) && this.swipeBehavior.w(view);
    }

    @Override
    public final void onViewCaptured(View view, int i) {
        this.activePointerId = i;
        this.startLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
            swipeDismissBehavior.e = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.e = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        DismissListener dismissListener = this.swipeBehavior.c;
        if (dismissListener != null) {
            DismissTarget dismissTarget = dismissListener.holder.target;
            // With a listener set, state 0 resumes rendering for the target, states 1 and 2 pause
            // it, and other values change nothing.
            if (i != 0) {
                if (i != 1 && i != 2) {
                    return;
                }
            } else {
                PageRenderQueue.getInstance().resume(dismissTarget);
                return;
            }
            PageRenderQueue.getInstance().pause(dismissTarget);
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2) {
        // Opacity is 1 up to the first threshold, 0 from the second, and linear between them. With
        // width 400 and g and h of 0.1 and 0.6, an offset of 140 gives 1 - 100/200 = 0.5.
        float width = view.getWidth() * this.swipeBehavior.g;
        float width2 = view.getWidth() * this.swipeBehavior.h;
        float fAbs = Math.abs(i - this.startLeft);
        if (fAbs <= width) {
            view.setAlpha(1.0f);
            return;
        }
        if (fAbs >= width2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((fAbs - width) / (width2 - width))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        int left;
        boolean z;
        this.activePointerId = -1;
        int width = view.getWidth();
        // With a fling, f 2 accepts either direction, f 0 only a positive velocity (negative in
        // right-to-left layout), and f 1 the reverse. Anything else springs back.
        if (f != 0.0f) {
            boolean z3 = view.getLayoutDirection() == 1;
            int i = this.swipeBehavior.f;
            if (!(i == 2 || (i == 0 && (z3 ? f < 0.0f : f > 0.0f)) || (i == 1 && (z3 ? f > 0.0f : f < 0.0f)))) {
                left = this.startLeft;
                z = false;
            } else {
                // A leftward fling goes one width left; otherwise the side follows where the view
                // now sits relative to startLeft.
                if (!(f < 0.0f)) {
                    if (view.getLeft() < this.startLeft) {
                        left = this.startLeft - width;
                    } else {
                        left = this.startLeft + width;
                    }
                } else {
                    left = this.startLeft - width;
                }
                z = true;
            }
        } else {
            // Without velocity, the view is dismissed only after moving at least half its width.
            // For width 301 the limit is round(150.5) = 151, so an offset of 150 springs back.
            int left2 = view.getLeft() - this.startLeft;
            int iRound = Math.round(view.getWidth() * 0.5f);
            if (Math.abs(left2) < iRound) {
                left = this.startLeft;
                z = false;
            } else {
                if (!(f < 0.0f)) {
                    if (view.getLeft() < this.startLeft) {
                        left = this.startLeft - width;
                    } else {
                        left = this.startLeft + width;
                    }
                } else {
                    left = this.startLeft - width;
                }
                z = true;
            }
        }
        // If settling still has distance to cover, a SettleRunnable carries the dismiss decision
        // on to the next animation frame. Otherwise the view is already in place, and onDismiss
        // fires at once when dismissing and c is set.
        if (this.swipeBehavior.b.settleCapturedViewAt(left, view.getTop())) {
            view.postOnAnimation(new SettleRunnable(this.swipeBehavior, view, z));
            return;
        }
        if (!z || this.swipeBehavior.c == null) {
            return;
        }
        this.swipeBehavior.c.onDismiss(view);
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i) {
        int iMax;
        int iMin;
        boolean z = view.getLayoutDirection() == 1;
        int i2 = this.swipeBehavior.f;
        if (i2 == 0) {
            if (z) {
                iMin = this.startLeft - view.getWidth();
                iMax = this.startLeft;
            } else {
                iMin = this.startLeft;
                iMax = view.getWidth() + iMin;
            }
        } else if (i2 != 1) {
            iMin = this.startLeft - view.getWidth();
            iMax = this.startLeft + view.getWidth();
        } else if (z) {
            iMin = this.startLeft;
            iMax = view.getWidth() + iMin;
        } else {
            iMin = this.startLeft - view.getWidth();
            iMax = this.startLeft;
        }
        return Math.min(Math.max(iMin, i), iMax);
    }

    @Override
    public final int clampViewPositionVertical(View view, int i) {
        // Returning the current top blocks any vertical movement.
        return view.getTop();
    }
}
