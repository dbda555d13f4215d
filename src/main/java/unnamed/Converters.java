package unnamed;

import java.time.LocalDateTime;

/**
 * The database's type converters: a LocalDateTime is stored as its ISO text.
 */
public final class Converters {
    /** The date for stored text, or null for a null column. */
    public static LocalDateTime parseDateTime(String value) {
        if (value == null) {
            return null;
        }
        return LocalDateTime.parse(value);
    }

    /** The name DAO code reads a stored date under: parseDateTime(value). */
    public static LocalDateTime toLocalDateTime(String value) {
        return parseDateTime(value);
    }
}
