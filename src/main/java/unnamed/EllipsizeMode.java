/*
 * Pairs each cut position with the TextUtils.TruncateAt value a TextView uses and the string
 * resource that names it in the settings dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Where a home title that does not fit is cut ("homeTitleEllipsize"). */
public enum EllipsizeMode {
    START(TextUtils.TruncateAt.START, R.string.ellipsize_start),
    MIDDLE(TextUtils.TruncateAt.MIDDLE, R.string.ellipsize_middle),
    END(TextUtils.TruncateAt.END, R.string.ellipsize_end);

    /**
     * values() in declaration order (START, MIDDLE, END), wrapped read-only; dialog indexes and
     * stored names line up with it.
     */
    public static final List<EllipsizeMode> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final TextUtils.TruncateAt truncateAt;
    public final int titleRes;

    EllipsizeMode(TextUtils.TruncateAt truncateAt, int titleRes) {
        this.truncateAt = truncateAt;
        this.titleRes = titleRes;
    }
}
