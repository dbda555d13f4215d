package unnamed;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

/**
 * Date labels of list rows, in the user's locale (e.g. "Mar 5, 2024, 2:07 PM").
 */
public final class DateLabels {
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT);

    private DateLabels() {
    }

    /**
     * The label, or null when there is no date.
     */
    public static String format(LocalDateTime timestamp) {
        return timestamp == null ? null : timestamp.format(FORMAT);
    }
}
