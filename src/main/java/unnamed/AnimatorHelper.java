/*
 * Stateless singleton that forwards reversing and seeking to an AnimatorSet; getClass makes both
 * methods throw NullPointerException on a null set.
 */
package unnamed;

import android.animation.AnimatorSet;

public final class AnimatorHelper {
    public static final AnimatorHelper INSTANCE = new AnimatorHelper();

    public final void reverse(final AnimatorSet animatorSet) {
        animatorSet.getClass();
        animatorSet.reverse();
    }

    public final void seek(final AnimatorSet animatorSet, final long currentPlayTime) {
        animatorSet.getClass();
        animatorSet.setCurrentPlayTime(currentPlayTime);
    }

}
