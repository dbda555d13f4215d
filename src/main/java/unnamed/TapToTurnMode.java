package unnamed;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * How taps turn pages in single-page mode ("tapToTurnPages"): LEFT_RIGHT uses the left and right
 * quarters of the view, TOP_BOTTOM the top and bottom quarters, OFF turns no pages on taps.
 */
public enum TapToTurnMode {
    LEFT_RIGHT(R.string.tap_to_turn_left_right),
    TOP_BOTTOM(R.string.tap_to_turn_top_bottom),
    OFF(R.string.tap_to_turn_off);

    public static final List<TapToTurnMode> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int titleRes;

    TapToTurnMode(int titleRes) {
        this.titleRes = titleRes;
    }
}
