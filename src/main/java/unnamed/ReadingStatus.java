package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The reading status a user gives a document (stored by name in PdfRecord.reading).
 */
public enum ReadingStatus {
    UNSET,
    TO_READ,
    READING,
    ON_HOLD,
    COMPLETED,
    ABANDONED;

    /** All statuses in declaration order. */
    public static final List<ReadingStatus> entries = Collections.unmodifiableList(Arrays.asList(values()));
}
