/*
 * On each frame of a value animation, derives a margin from the stored start value and the
 * animated fraction through Interpolations.lerp. The side sheet behavior's delegate then applies
 * it to the layout params, and a layout is requested.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startValue;
    public final View view;


    public SideSheetAnimationListener(final SideSheetBehavior sideSheetBehavior, final ViewGroup.MarginLayoutParams marginLayoutParams, final int n, final View view) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startValue = n;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final SheetMarginDelegate delegate = behavior.sheetDelegate;
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        final int margin = Interpolations.lerp(startValue, animatedFraction, 0);
        delegate.applyMargin(params, margin);
        // Changing a layout params field does not trigger a layout pass by itself, so the new
        // margin shows only after this request.
        view.requestLayout();
    }
}
