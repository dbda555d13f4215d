/*
 * Watches touches on a source view and, once a drag leaves the view's bounds, hands the rest of
 * the gesture to the list of a popup supplied by the subclass. A DOWN remembers the first pointer
 * and posts pending tap and long-press callbacks. A MOVE outside the slop-expanded bounds cancels
 * those callbacks and asks performForward whether forwarding begins. While handlingTouch is true,
 * each event is translated into the popup list's coordinates and passed on until the list refuses
 * it or the gesture ends; dismissPopup then decides whether forwarding stops. Detaching the view
 * resets this state.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that forwards the touch stream that starts on a source View to its popup.
 */
public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

    public final View view;
    public final int tapTimeout;
    public final float touchSlop;
    /**
     * The two callbacks are created on the first DOWN and reused for later gestures.
     */
    public PendingCallback pendingTap;
    public PendingCallback pendingLongPress;

    /**
     * Whether touches are currently being forwarded to the popup.
     */
    public boolean handlingTouch;

    /**
     * The id of the first pointer down in the current event stream.
     */
    public int activePointerId;

    public final int longPressTimeout;
    /**
     * Reused buffer for screen locations, so forwarding allocates no array per event.
     */
    public final int[] locationBuffer = new int[2];

    public ForwardingTouchListener(View view) {
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.view = view;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(view.getContext());
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        int tapTimeout2 = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeout2;
        // The long-press delay is the mean of the system long-press and tap timeouts; for example,
        // 500 and 100 ms give 300 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout2) / 2;
    }

    public abstract ListPopup getPopup();

    public abstract boolean performForward();

    /**
     * Removes both callbacks if they were ever created; removing a callback that is not posted has
     * no effect.
     */
    public final void cancelPending() {
        PendingCallback pendingCallback = this.pendingLongPress;
        View view = this.view;
        if (pendingCallback != null) {
            view.removeCallbacks(pendingCallback);
        }
        PendingCallback pendingCallback2 = this.pendingTap;
        if (pendingCallback2 != null) {
            view.removeCallbacks(pendingCallback2);
        }
    }

    /**
     * Returning true makes onTouch end forwarding; an override that returns false keeps forwarding
     * after a refused event.
     */
    public boolean dismissPopup() {
        ListPopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean forwarding;
        boolean wasHandling = this.handlingTouch;
        View view2 = this.view;
        if (wasHandling) {
            ListPopup popup = getPopup();
            if (popup != null && popup.isShowing()) {
                PopupListView listView = popup.getListView();
                if (listView != null && listView.isShown()) {
                    // Works on a copy without history, so the caller's event is left untouched.
                    // The copy is shifted by the source view's screen position and back by the
                    // list's, which moves its coordinates into the list's space.
                    MotionEvent obtainNoHistory = MotionEvent.obtainNoHistory(motionEvent);
                    int[] location = this.locationBuffer;
                    view2.getLocationOnScreen(location);
                    obtainNoHistory.offsetLocation(location[0], location[1]);
                    listView.getLocationOnScreen(location);
                    obtainNoHistory.offsetLocation(-location[0], -location[1]);
                    boolean forwardTouch = listView.forwardTouch(obtainNoHistory, this.activePointerId);
                    obtainNoHistory.recycle();
                    int actionMasked = motionEvent.getActionMasked();
                    if (forwardTouch) {
                        // Action 1 is UP and action 3 is CANCEL; on either, forwarding ends even
                        // if the list accepted the event.
                        if (!(actionMasked == 1 || actionMasked == 3)) {
                            this.handlingTouch = true;
                            return true;
                        }
                    }
                }
            }
            forwarding = !dismissPopup();
            this.handlingTouch = forwarding;
            // wasHandling is true here, so the event is reported as consumed even when forwarding
            // stops.
            return forwarding || wasHandling;
        }
        forwarding = false;
        if (view2.isEnabled()) {
            int actionMasked2 = motionEvent.getActionMasked();
            // Action 0 is DOWN; it starts both timers from the first pointer's id.
            if (actionMasked2 == 0) {
                this.activePointerId = motionEvent.getPointerId(0);
                if (this.pendingTap == null) {
                    this.pendingTap = new PendingCallback(this, 0);
                }
                view2.postDelayed(this.pendingTap, (long) this.tapTimeout);
                if (this.pendingLongPress == null) {
                    this.pendingLongPress = new PendingCallback(this, 1);
                }
                view2.postDelayed(this.pendingLongPress, (long) this.longPressTimeout);
            } else if (actionMasked2 != 1) {
                if (actionMasked2 == 2) {
                    int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                    if (findPointerIndex >= 0) {
                        float x = motionEvent.getX(findPointerIndex);
                        float y = motionEvent.getY(findPointerIndex);
                        float slop = this.touchSlop;
                        float negativeSlop = -slop;
                        // The pointer counts as outside once it leaves the view's size grown by
                        // touchSlop on each side. For a view 200 px wide with a slop of 8, x must
                        // stay in [-8, 208).
                        if (!(x >= negativeSlop) || !(y >= negativeSlop) || !(x < ((float) (view2.getRight() - view2.getLeft())) + slop) || !(y < ((float) (view2.getBottom() - view2.getTop())) + slop)) {
                            cancelPending();
                            // Keeps the parent from intercepting the gesture while performForward
                            // decides.
                            view2.getParent().requestDisallowInterceptTouchEvent(true);
                            forwarding = performForward();
                        }
                    }
                } else if (actionMasked2 == 3) {
                    cancelPending();
                }
            } else {
                cancelPending();
            }
        }
        if (forwarding) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // A synthetic CANCEL (action 3) at (0, 0) makes the source view drop the press it
            // started, since the gesture now goes to the popup.
            MotionEvent now = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
            view2.onTouchEvent(now);
            now.recycle();
        }
        this.handlingTouch = forwarding;
        return forwarding || wasHandling;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // Clears the forwarding flag and the active pointer, and removes the pending tap callback.
        this.handlingTouch = false;
        this.activePointerId = -1;
        PendingCallback pendingCallback = this.pendingTap;
        if (pendingCallback != null) {
            this.view.removeCallbacks(pendingCallback);
        }
    }
}
