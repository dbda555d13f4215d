/*
 * Animator on top of BaseAnimator whose isEnabled always returns true; construction is passed
 * straight to the base class.
 */
package unnamed;

public final class ExtendedTouchState extends BaseAnimator {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    public ExtendedTouchState(AnimationContext animationContext, AnimationSpec animationSpec) {
        super(animationContext, animationSpec);
    }
}
