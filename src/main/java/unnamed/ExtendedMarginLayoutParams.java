/*
 * Margin layout parameters that carry two extra public ints, flag and index, which other code
 * reads and writes directly.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedMarginLayoutParams extends ViewGroup.MarginLayoutParams {
    public int flag;
    public int index = 0;

    public ExtendedMarginLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExtendedMarginLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    /**
     * Copies index from the source along with the margins; flag is not copied and starts at zero.
     */
    public ExtendedMarginLayoutParams(ExtendedMarginLayoutParams extendedMarginLayoutParams) {
        super(extendedMarginLayoutParams);
        this.index = extendedMarginLayoutParams.index;
    }

    public ExtendedMarginLayoutParams(int i, int i2) {
        super(i, i2);
    }
}
