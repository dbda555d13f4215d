package unnamed;

import java.time.format.DateTimeFormatter;

/**
 * Date formats of the annotations: DATE_TIME for showing a date to the user, TIMESTAMP for the
 * creation date written into a PDF annotation (PDF date syntax, "D:20240131235959").
 */
public final class DateFormats {
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    public static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("'D:'yyyyMMddHHmmss");

    private DateFormats() {
    }
}
