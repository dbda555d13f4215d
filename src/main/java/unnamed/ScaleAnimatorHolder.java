/*
 * Holds the spring owner and the current duration-scale listener. unregisterListener removes that
 * listener from ValueAnimator, clears the field and returns whether the removal succeeded.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ScaleAnimatorHolder {
	public final SpringAnimationOwner scaleListener;
	public DurationScaleListener listener;

	public ScaleAnimatorHolder(SpringAnimationOwner owner) {
		this.scaleListener = owner;
	}

	public final boolean unregisterListener() {
		// This ValueAnimator method needs API level 33; the field is cleared whatever the result.
		boolean unregisterDurationScaleChangeListener = ValueAnimator.unregisterDurationScaleChangeListener(this.listener);
		this.listener = null;
		return unregisterDurationScaleChangeListener;
	}
}
