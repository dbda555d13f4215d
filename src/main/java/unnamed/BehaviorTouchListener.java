/*
 * Reacts to a change in the accessibility touch-exploration setting by having a hide-on-scroll
 * behavior act on its view. The type given at construction selects the cast: 0 treats the behavior
 * as a HideBottomViewOnScrollBehavior, and any other value as a HideViewOnScrollBehavior.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class BehaviorTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener
{
    /**
     * Must agree with the behavior's real class; otherwise the cast throws ClassCastException when
     * the setting changes.
     */
    public final int type;
    public final ScrollBehavior behavior;
    public final View view;

    public BehaviorTouchListener(ScrollBehavior scrollBehavior, View view, int typ) {
        this.type = typ;
        this.behavior = scrollBehavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        int type2 = this.type;
        View mView = this.view;
        switch (type2) {
            default: {
                HideViewOnScrollBehavior scrollBehavior = (HideViewOnScrollBehavior) this.behavior;
                int n2;
                // Acts only when exploration turns on and the behavior's k equals 1. Turning
                // exploration off does nothing.
                if (z && scrollBehavior.k == 1) {
                    n2 = 1;
                } else {
                    n2 = 0;
                }
                if (n2 != 0) {
                    scrollBehavior.x(mView);
                }
                break;
            }
            case 0: {
                HideBottomViewOnScrollBehavior scrollBehavior2 = (HideBottomViewOnScrollBehavior) this.behavior;
                int n10;
                // Same condition as the default branch, but it calls w on the bottom-view behavior
                // instead of x.
                if (z && scrollBehavior2.k == 1) {
                    n10 = 1;
                } else {
                    n10 = 0;
                }
                if (n10 != 0) {
                    scrollBehavior2.w(mView);
                }
                break;
            }
        }
    }
}
