/*
 * Turns a millisecond timestamp into a short label relative to now: under a minute gives the fixed
 * just-now string, and older times get minute-resolution abbreviated text from DateUtils.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import com.gitlab.dorleria.MjPdfReader.R;

/** Relative time labels ("5 min. ago", "Yesterday") for the home lists. */
public final class DateText {
    private DateText() {
    }

    public static String relativeTime(Context context, long time) {
        long now = System.currentTimeMillis();
        // A time in the future gives a negative difference and lands here too.
        if (now - time < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.home_just_now);
        }
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }
}
