/*
 * Animator listener that toggles the sheet delegate's animating flag: mode 0 raises it when an
 * animation starts, mode 1 clears it when one ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SheetAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SheetAnimator owner;

    public SheetAnimationListener(SheetAnimator owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0:
                this.owner.delegate.setAnimating(true);
                break;
            // Any mode other than 0 leaves starts to the adapter's default.
            default:
                super.onAnimationStart(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 1:
                this.owner.delegate.setAnimating(false);
                break;
            // Only mode 1 reacts to ends; a mode 0 listener never clears the flag.
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }
}
