/*
 * Offsets a view with translationY while window insets animate. One callback stores the view's
 * screen Y, and transformFrame measures it again and sets the translation to the stored Y minus
 * the new one; for example, 1200 − 900 gives 300. Each progress step passes that offset, the
 * fraction of the first animation whose type mask includes 8, and 0 to Interpolations.lerp.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;
import java.util.List;

public final class ImeInsetsAnimationCallback extends BitFlagBase {

    public int startY;
    public int translationY;
    public final View view;
    public final int[] location = new int[2];

    public ImeInsetsAnimationCallback(View view) {
        this.view = view;
    }

    @Override
    public final void onEnter(AnimationStep animation) {
        // Clears any translation left from an earlier animation before a new one starts.
        view.setTranslationY(0f);
    }

    @Override
    public final void onExit(AnimationStep animation) {
        view.getLocationOnScreen(location);
        startY = location[1];
    }

    @Override
    public final WindowInsetsCompat2 transform(WindowInsetsCompat2 insetsCompat, List list) {
        Iterator iterator = list.iterator();
        AnimationStep animation;
        do {
            if (!iterator.hasNext()) {
                return insetsCompat;
            }
            animation = (AnimationStep) iterator.next();
        } while ((animation.impl.getTypeMask() & 8) == 0);

        float v2 = Interpolations.lerp(translationY, animation.impl.getFraction(), 0);
        view.setTranslationY(v2);
        return insetsCompat;
    }

    @Override
    public final WindowInsetsBounds transformFrame(AnimationStep animation, WindowInsetsBounds bounds) {
        view.getLocationOnScreen(location);
        view.setTranslationY((float) (translationY = startY - location[1]));
        return bounds;
    }
}
