/*
 * Computes an alpha for a point in time: 0 before startTime, then a ramp from 0 to 0.5 over
 * fadeInDuration. Once holdStartTime is non-negative and reached, a second ramp runs from 1 -
 * holdAlpha up to 1 over holdDuration.
 */
package unnamed;

public final class FadeTimeline {
    public int fadeInDuration;
    public float startAlpha;
    public long startTime;
    public int holdDuration;
    public long holdStartTime;
    public float holdAlpha;
    public int mode;
    public long endTime;
    public float endAlpha;

    public final float getAlpha(long time) {
        long start = this.startTime;
        if (time >= start) {
            long holdStart = this.holdStartTime;
            if (holdStart >= 0 && time >= holdStart) {
                float alpha = this.holdAlpha;
                // For example, with holdAlpha 0.5 and 100 of a 200 holdDuration elapsed: 0.5·0.5 +
                // 0.5 = 0.75.
                return Numbers.clamp(((float) (time - holdStart)) / this.holdDuration, 0.0f, 1.0f) * alpha + (1.0f - alpha);
            }
            return Numbers.clamp(((float) (time - start)) / this.fadeInDuration, 0.0f, 1.0f) * 0.5f;
        }
        return 0.0f;
    }
}
