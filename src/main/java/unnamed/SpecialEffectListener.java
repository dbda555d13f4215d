/*
 * The first constructor sets mode 0 and the second sets mode 1; the two differ only in the order
 * of the view and animator arguments. When the animation ends, both modes clear the animator's
 * listener, report the holder finished to controller, drop it from the pending list for that mode
 * and call finishIfIdle. A removal also makes the view fully opaque at end, while an addition does
 * that on cancel instead.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

// Listener for an item view's property animation: mode 0 finishes a removal, mode 1 an addition
public final class SpecialEffectListener extends AnimatorListenerAdapter {

	// 0 = removal, 1 = addition
	public final int mode;
	public final ItemAnimator controller;
	public final ViewHolderBase operation;
	public final View view;
	public final ViewPropertyAnimator animator;

	@Override
	public void onAnimationEnd(Animator animation) {
		switch (mode) {
			case 0: {
				// The listener is cleared first, because a ViewPropertyAnimator keeps its listener
				// for later animations on the same view.
				animator.setListener(null);
				view.setAlpha(1.0f);
				controller.dispatchFinished(operation);
				controller.pendingRemovals.remove(operation);
				controller.finishIfIdle();
			}
            break;
			case 1: {
				animator.setListener(null);
				controller.dispatchFinished(operation);
				// The holder leaves pendingAdditions before finishIfIdle runs, so that check no
				// longer counts it.
				controller.pendingAdditions.remove(operation);
				controller.finishIfIdle();
			}
            break;
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		switch (mode) {
			case 0: {
				// Both modes do nothing at start beyond null-checking controller.
				controller.getClass();
			}
            break;
			case 1: {
				controller.getClass();
			}
            break;
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		switch (mode) {
			case 0 -> super.onAnimationCancel(animation);
			case 1 -> {
				// A cancelled addition is made fully opaque; a cancelled removal only runs the
				// adapter's default.
				view.setAlpha(1.0f);
			}
		}
	}

	public SpecialEffectListener(ItemAnimator controller, ViewHolderBase operation, ViewPropertyAnimator animator,
			View view) {
		super();
		this.mode = 0;
		this.controller = controller;
		this.operation = operation;
		this.animator = animator;
		this.view = view;
	}

	public SpecialEffectListener(ItemAnimator controller, ViewHolderBase operation, View view,
			ViewPropertyAnimator animator) {
		super();
		this.mode = 1;
		this.controller = controller;
		this.operation = operation;
		this.view = view;
		this.animator = animator;
	}
}
