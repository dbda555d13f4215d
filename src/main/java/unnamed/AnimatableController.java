/*
 * Starts or stops a wrapped Animatable, choosing the call by kind: kind 0 calls the Animatable
 * methods directly, while any other kind casts to AnimatedDrawable first.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public final class AnimatableController extends AnimationLifecycle {
    public final int kind;
    public final Animatable animatable;

    public AnimatableController(Animatable animatable, int kind) {
        this.kind = kind;
        this.animatable = animatable;
    }

    public final void start2() {
        switch (this.kind) {
            case 0:
                this.animatable.start();
                return;
            // Any non-zero kind requires the object to be an AnimatedDrawable, or this cast throws
            // ClassCastException.
            default:
                ((AnimatedDrawable) this.animatable).start();
                return;
        }
    }

    public final void stop2() {
        switch (this.kind) {
            case 0:
                this.animatable.stop();
                return;
            default:
                ((AnimatedDrawable) this.animatable).stop();
                return;
        }

    }
}
