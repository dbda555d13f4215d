/*
 * Animates the corner radii of a clipped layout on each frame of a ValueAnimator while its clip
 * bounds stay fixed at the end rectangle. Each update reads the animator's current fraction and
 * passes the one shared start radius, the matching target radius and that fraction to
 * Interpolations.lerp for each of the eight slots. It then hands the fixed bounds and the new
 * radii array to the holder's clippable layout. The listener only reads its fields, so one
 * instance can serve every frame of an animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

public final class ClipBoundsAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public ClipBoundsAnimatorListener(BindingHolder holder, float startCornerRadius, float[] startCornerRadii, Rect endBounds)
    {
        this.holder = holder;
        this.startCornerRadius = startCornerRadius;
        this.startCornerRadii = startCornerRadii;
        this.endBounds = endBounds;
    }

    public final Rect endBounds;

    public final BindingHolder holder;

    public final float startCornerRadius;

    /**
     * Must hold at least eight values, because onAnimationUpdate reads indices 0 to 7; a shorter
     * array throws ArrayIndexOutOfBoundsException on the first frame.
     */
    public final float[] startCornerRadii;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        float progress = animation.getAnimatedFraction();
        float topLeftCornerRadius = Interpolations.lerp(this.startCornerRadius, this.startCornerRadii[0], progress);
        float topRightCornerRadius = Interpolations.lerp(this.startCornerRadius, this.startCornerRadii[1], progress);
        float middleRightCornerRadius = Interpolations.lerp(this.startCornerRadius, this.startCornerRadii[2], progress);
        float bottomRightCornerRadius = Interpolations.lerp(this.startCornerRadius, this.startCornerRadii[3], progress);
        float bottomLeftCornerRadius = Interpolations.lerp(this.startCornerRadius, this.startCornerRadii[4], progress);
        float topMiddleCornerRadius = Interpolations.lerp(this.startCornerRadius, this.startCornerRadii[5], progress);
        float bottomMiddleCornerRadius1 = Interpolations.lerp(this.startCornerRadius, this.startCornerRadii[6], progress);
        float bottomMiddleCornerRadius = Interpolations.lerp(this.startCornerRadius, this.startCornerRadii[7], progress);

        // Slots follow the index that was read, so slot i of this array always comes from
        // startCornerRadii[i], whatever the local variable is called.
        final float[] cornerRadii = new float[]{
                topLeftCornerRadius,
                topRightCornerRadius,
                middleRightCornerRadius,
                bottomRightCornerRadius,
                bottomLeftCornerRadius,
                topMiddleCornerRadius,
                bottomMiddleCornerRadius1,
                bottomMiddleCornerRadius
        };

        holder.host.clippableLayout.updateClipBoundsAndCornerRadii(endBounds.left, endBounds.top, endBounds.right, endBounds.bottom, cornerRadii);
    }
}
