/*
 * Drives an AnimationDrawable's frames with an ObjectAnimator on its "currentIndex" int property,
 * so that each frame lasts its own drawable duration. The constructor fills a
 * FrameTimingInterpolator with the frame durations in playback order and uses their sum as the
 * animator's duration. The start flag picks the direction. start, reverse and cancel then pass
 * straight to the animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

/**
 * Plays the frames of an [AnimationDrawable] through an [ObjectAnimator] on its current index.
 */
public final class AnimationDrawableAnimator extends AnimationLifecycle {

    public final ObjectAnimator animator;
    public final boolean reversed;

    public AnimationDrawableAnimator(AnimationDrawable animationDrawable, boolean start, boolean reverseFlipsStartAndEnd) {
        int numberOfFrames = animationDrawable.getNumberOfFrames();
        // When start is true the index runs from the last frame down to 0; otherwise it runs from
        // 0 up to the last frame.
        int value = start ? numberOfFrames - 1 : 0;
        int value2 = start ? 0 : numberOfFrames - 1;
        FrameTimingInterpolator frameInterpolator = new FrameTimingInterpolator();
        int numberOfFrames2 = animationDrawable.getNumberOfFrames();
        frameInterpolator.frameCount = numberOfFrames2;
        int[] currentDurations = frameInterpolator.durations;
        // The array is only reallocated when it is missing or too short, so it can be longer than
        // frameCount, which marks how many entries are in use.
        if (currentDurations == null || currentDurations.length < numberOfFrames2) {
            frameInterpolator.durations = new int[numberOfFrames2];
        }
        int[] durations = frameInterpolator.durations;
        int i = 0;
        for (int i2 = 0; i2 < numberOfFrames2; i2++) {
            // Durations are read in the order the index moves. With start true and frame durations
            // of 100, 200 and 300 ms, the array becomes 300, 200, 100 and the total is 600, so the
            // index animates from 2 to 0 over 600 ms.
            int duration = animationDrawable.getDuration(start ? (numberOfFrames2 - i2) - 1 : i2);
            durations[i2] = duration;
            i += duration;
        }
        frameInterpolator.totalDuration = i;
        ObjectAnimator ofInt = ObjectAnimator.ofInt(animationDrawable, "currentIndex", value, value2);
        // With auto-cancel, starting another ObjectAnimator on the same drawable and property
        // cancels this one.
        ofInt.setAutoCancel(true);
        ofInt.setDuration((long) frameInterpolator.totalDuration);
        ofInt.setInterpolator(frameInterpolator);
        // Stored as given and only returned by isReversed; the index range above depends on start
        // alone.
        this.reversed = reverseFlipsStartAndEnd;
        this.animator = ofInt;
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void cancel() {
        this.animator.cancel();
    }

    @Override
    public final boolean isReversed() {
        return this.reversed;
    }
}
