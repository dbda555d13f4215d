/*
 * Swaps two views around an animation, depending on fadeIn. Either the start makes fromView
 * visible and hides a fully transparent toView, or the end hides fromView and reveals a fully
 * opaque toView.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeViewListener
        extends AnimatorListenerAdapter {
    public final boolean fadeIn;
    public final View fromView;
    public final View toView;

    public FadeViewListener(boolean fadeIn, View fromView, View toView) {
        super();
        this.fadeIn = fadeIn;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.fadeIn) {
            this.fromView.setVisibility(4);
            this.toView.setAlpha(1.0f);
            this.toView.setVisibility(0);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Only one of the two callbacks acts for a given instance, because each checks fadeIn with
        // the opposite sense.
        if (this.fadeIn) {
            this.fromView.setVisibility(0);
            this.toView.setAlpha(0.0f);
            this.toView.setVisibility(4);
        }
    }
}
