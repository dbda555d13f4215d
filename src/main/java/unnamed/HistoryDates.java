package unnamed;

import android.content.Context;

import com.gitlab.dorleria.MjPdfReader.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

/**
 * Dates of the reading history. DEFAULT_DATE is the lastOpened of a record never opened (the
 * column default '-999999999-01-01T00:00').
 */
public final class HistoryDates {
    public static final LocalDateTime DEFAULT_DATE = LocalDateTime.MIN;

    private HistoryDates() {
    }

    /** "Last opened <date, time>", or "Not opened yet" for DEFAULT_DATE. */
    public static String describe(Context context, LocalDateTime lastOpened) {
        if (lastOpened == null || lastOpened.equals(DEFAULT_DATE)) {
            return context.getString(R.string.reading_history_never_opened);
        }
        return context.getString(R.string.reading_history_last_opened,
                lastOpened.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)));
    }
}
