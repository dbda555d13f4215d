/*
 * Routes each frame of a ValueAnimator to one target object, choosing the action by the int type
 * fixed at construction. Each case casts target to the class that its type expects and pushes the
 * animated value into it. Most cases use a Float value, type 5 uses a float array, and type 2 uses
 * the fraction of the controller's own animator. A type paired with a target of another class
 * fails with a ClassCastException on the first frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.timepicker.ClockHandView;

import java.util.ArrayList;

/** Animator update listener whose behaviour depends on {@code type}, applied to {@code target}. */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Receives the updates; its runtime class must match the cast made by the switch case for
     * type.
     */
    public final Object target;
    public final int type;

    /**
     * Fixes type at 10, which the switch handles in its default branch; the view argument is not
     * stored.
     */
    public AnimatorUpdateDispatcher(SheetHolder ref, View view) {
        this.type = 10;
        this.target = ref;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.type) {
            // Sets each bubble's progress and scale to the same Float and derives its alpha
            // through Interpolations.lerp(0, 1, 0.19, 1, value). It then schedules a redraw of the
            // whole strip on the next animation frame.
            case 0: {
                ChipStripView chipStripView = (ChipStripView) this.target;
                float floatValue = (Float) animator.getAnimatedValue();
                ArrayList bubbles = chipStripView.bubbles;
                int size = bubbles.size();
                int index = 0;
                while (index < size) {
                    Object item = bubbles.get(index);
                    index++;
                    TextBubbleDrawable textBubbleDrawable = (TextBubbleDrawable) item;
                    textBubbleDrawable.progress = floatValue;
                    textBubbleDrawable.scaleProgress = floatValue;
                    textBubbleDrawable.alpha = Interpolations.lerp(0.0f, 1.0f, 0.19f, 1.0f, floatValue);
                    textBubbleDrawable.invalidateSelf();
                }
                chipStripView.postInvalidateOnAnimation();
                return;
            }
            case 1: {
                ClockHandView clockHandView = (ClockHandView) this.target;
                int i = ClockHandView.w;
                clockHandView.c((Float) animator.getAnimatedValue(), true);
                return;
            }
            case 2: {
                SliderController sliderController = (SliderController) this.target;
                // Ignores the animator parameter and reads the fraction from the controller's own
                // animator, mapping it through the controller's interpolator before storing it.
                sliderController.drawableState.mShader = sliderController.interpolator
                        .getInterpolation(sliderController.animator.getAnimatedFraction());
                return;
            }
            case 3: {
                ViewAlphaTarget viewAlphaTarget = (FadingViewTarget) this.target;
                viewAlphaTarget.view.setAlpha((Float) animator.getAnimatedValue());
                return;
            }
            case 4: {
                ProgressDrawableHolder progressDrawableHolder = (ProgressDrawableHolder) this.target;
                progressDrawableHolder.progress = (Float) animator.getAnimatedValue();
                // Drawable alpha is the progress scaled by 255 and truncated, so 0.5 gives (int)
                // 127.5 = 127.
                progressDrawableHolder.drawable.setAlpha((int) (progressDrawableHolder.progress * 255.0f));
                return;
            }
            case 5: {
                ClippableRoundedCornerLayout clippableRoundedCornerLayout = (ClippableRoundedCornerLayout) this.target;
                // Needs an animator whose value is a float array; the array is passed along with
                // the layout's current bounds.
                float[] fArr = (float[]) animator.getAnimatedValue();
                clippableRoundedCornerLayout.a(clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), fArr);
                return;
            }
            case 6:
                ((ProgressTarget) this.target).setProgress((Float) animator.getAnimatedValue());
                return;
            case 7:
                ((ValueTarget) this.target).setValue((Float) animator.getAnimatedValue());
                return;
            case 8:
                ((ImageButton) this.target).setAlpha((Float) animator.getAnimatedValue());
                return;
            case 9: {
                BadgeBinding badgeBinding = ((BindingHolder) this.target).binding;
                badgeBinding.icon.setAlpha((Float) animator.getAnimatedValue());
                // Cross-fades the two views: the icon takes the value and the label's text takes
                // its complement, so 0.3 gives an icon alpha of 0.3 and a label alpha of 0.7.
                badgeBinding.label.getTextView().setAlpha(1.0f - (Float) animator.getAnimatedValue());
                return;
            }
            default:
                ((View) ((ParentHolder) ((SheetHolder) this.target).parent).view.getParent()).invalidate();
                return;
        }
    }

    /**
     * General constructor; the caller must pair type with a target of the class that the matching
     * case casts to.
     */
    public AnimatorUpdateDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
