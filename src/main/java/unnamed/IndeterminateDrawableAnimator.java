/*
 * Drives the animation of an indeterminate progress drawable with two ObjectAnimators on this
 * object: one loops without end over animationFraction from 0 to 1, and one runs once over
 * completeEndFraction. Both are created lazily by ensureAnimators, so every path that starts or
 * resizes them calls it first. onLayoutChanged and onDetach reset the shared cycle state:
 * segmentIndex, phaseOffset and the value of the first Segment in host. onDetach then starts the
 * looping animator. onAttach starts the one-shot animator only when the receiver drawable is
 * visible; otherwise it cancels the looping one. Durations scale with spec.durationScale.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.ArrayList;

public final class IndeterminateDrawableAnimator extends SpanLayoutHelper {
    /**
     * Four start offsets spaced 1500 ms apart, a quarter of the 6000 ms base cycle each.
     */
    public static final int[] segmentStartTimes = {0, 1500, 3000, 4500};
    public static final float[] fractionKeys = {0.1f, 0.87f};
    public static final EasingCurve defaultInterpolator = Interpolations.standardEasing;
    public static final FloatProperty2 animationFractionProperty = new FloatProperty2(Float.class, "animationFraction", 7);
    public static final FloatProperty2 completeEndFractionProperty = new FloatProperty2(Float.class, "completeEndFraction", 8);
    public final TimeInterpolator interpolator;
    public ObjectAnimator completeAnimator;
    public final IndeterminateSpec spec;
    public int segmentIndex = 0;
    public float startFraction;
    public ObjectAnimator indeterminateAnimator;
    public float phaseOffset;
    public AnimationCallback animationCallback = null;

    public IndeterminateDrawableAnimator(Context context, IndeterminateSpec indeterminateSpec) {
        super(1);
        this.spec = indeterminateSpec;
        // The interpolator comes from the theme attribute motionEasingStandardInterpolator, with
        // defaultInterpolator also passed to the lookup.
        this.interpolator = CoroutineLauncher.resolveInterpolator(context, R.attr.motionEasingStandardInterpolator, defaultInterpolator);
    }

    @Override // unnamed.SpanLayoutHelper
    public final void resetState() {
        ObjectAnimator objectAnimator = indeterminateAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override // unnamed.SpanLayoutHelper
    public final void onLayoutChanged() {
        ensureAnimators();
        // Durations are recomputed from spec on each call, so a changed durationScale takes
        // effect; a scale of 0.5 gives 3000 ms and 250 ms.
        indeterminateAnimator.setDuration((long) (spec.durationScale * 6000.0f));
        completeAnimator.setDuration((long) (spec.durationScale * 500.0f));
        segmentIndex = 0;
        ((Segment) ((ArrayList) host).get(0)).value = spec.segmentValues[0];
        phaseOffset = 0.0f;
    }

    @Override // unnamed.SpanLayoutHelper
    public final void bindItem(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    @Override // unnamed.SpanLayoutHelper
    public final void onAttach() {
        ObjectAnimator objectAnimator = completeAnimator;
        // Does nothing before ensureAnimators has run or while the one-shot animation is already
        // running.
        if (objectAnimator != null && !objectAnimator.isRunning()) {
            if (((IndeterminateProgressDrawable) receiver).isVisible()) {
                completeAnimator.start();
            } else {
                resetState();
            }
        }
    }

    @Override // unnamed.SpanLayoutHelper
    public final void onDetach() {
        ensureAnimators();
        segmentIndex = 0;
        ((Segment) ((ArrayList) host).get(0)).value = spec.segmentValues[0];
        phaseOffset = 0.0f;
        // Starts from the reset state set above, so each start begins at segment 0 with no phase
        // offset.
        indeterminateAnimator.start();
    }

    @Override // unnamed.SpanLayoutHelper
    public final void onScroll() {
        animationCallback = null;
    }

    /**
     * Idempotent: each animator is built at most once and then reused.
     */
    public final void ensureAnimators() {
        if (indeterminateAnimator == null) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, animationFractionProperty, 0.0f, 1.0f);
            indeterminateAnimator = ofFloat;
            ofFloat.setDuration((long) (spec.durationScale * 6000.0f));
            // A null interpolator makes ValueAnimator interpolate linearly, so animationFraction
            // advances evenly over the cycle.
            indeterminateAnimator.setInterpolator(null);
            // A repeat count of -1 is ValueAnimator.INFINITE, so this animator runs until
            // cancelled.
            indeterminateAnimator.setRepeatCount(-1);
            indeterminateAnimator.addListener(new AnimatorCycleListener(this, 0));
        }
        if (completeAnimator == null) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, completeEndFractionProperty, 0.0f, 1.0f);
            completeAnimator = objectAnimator;
            // No repeat count is set here, so this animator plays a single time per start.
            objectAnimator.setDuration((long) (spec.durationScale * 500.0f));
            completeAnimator.addListener(new AnimatorCycleListener(this, 1));
        }
    }
}
