package unnamed;

import java.util.Calendar;

/** Time helpers of the auto-backup schedule. */
public final class AnimationLifecycle {
    private AnimationLifecycle() {
    }

    /**
     * Milliseconds from now until the next hour:minute (local time): later today, or tomorrow when
     * that time has passed or is now.
     */
    public static long delayUntil(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis() - now.getTimeInMillis();
    }
}
