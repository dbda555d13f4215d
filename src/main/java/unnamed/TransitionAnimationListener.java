/*
 * Animator listener bound to a DrawableBase, with mode choosing which event it acts on. In mode 1,
 * the end event finishes the transition through DrawableBase.finishAnimation and then calls
 * onTransitionEnd on each registered callback. In mode 0, the start event calls onTransitionStart
 * on each callback. All other mode and event combinations only call the superclass. Notification
 * is skipped when the callback list is null or the transition is canceled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class TransitionAnimationListener extends AnimatorListenerAdapter {

    public final int mode;
    public final DrawableBase transition;

    public TransitionAnimationListener(DrawableBase transition, int mode) {
        this.mode = mode;
        this.transition = transition;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode){
            case 1:
                super.onAnimationEnd(animator);
                DrawableBase transition = this.transition;
                // The transition is finished before the canceled check, so a canceled transition
                // is still finished; only the end notifications are skipped.
                DrawableBase.finishAnimation(transition);
                ArrayList callbacks = transition.callbacks;
                if (callbacks != null) {
                    if (transition.canceled) {
                        return;
                    }
                    // The size is read once, so callbacks added while notifying are not called in
                    // this pass.
                    for (int i = 0, size = callbacks.size(); i < size; i++) {
                        ((AnimationCallback) callbacks.get(i)).onTransitionEnd(transition);
                    }
                }
                break;
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (mode){
            case 0:
                super.onAnimationStart(animator);
                DrawableBase transition = this.transition;
                ArrayList callbacks = transition.callbacks;
                // Unlike the end handler, start does no finishing work, so a canceled transition
                // simply gets no start notifications.
                if (callbacks != null && !transition.canceled) {
                    for (int i = 0, size = callbacks.size(); i < size; i++) {
                        ((AnimationCallback) callbacks.get(i)).onTransitionStart(transition);
                    }
                }
            break;
            default:
                super.onAnimationStart(animator);
        }

    }
}
