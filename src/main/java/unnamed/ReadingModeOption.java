package unnamed;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * How the reader lays out pages ("readingMode"), in the order the preview draws them: one column
 * scrolled vertically, two columns, pages side by side scrolled sideways, and one page at a time.
 */
public enum ReadingModeOption {
    CONTINUOUS(R.string.reading_mode_continuous, R.string.reading_mode_continuous_description),
    TWO_COLUMNS(R.string.reading_mode_two_columns, R.string.reading_mode_two_columns_description),
    HORIZONTAL(R.string.reading_mode_horizontal, R.string.reading_mode_horizontal_description),
    SINGLE_PAGE(R.string.reading_mode_single_page, R.string.reading_mode_single_page_description);

    public static final List<ReadingModeOption> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int titleRes;
    public final int descriptionRes;

    ReadingModeOption(int titleRes, int descriptionRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }
}
