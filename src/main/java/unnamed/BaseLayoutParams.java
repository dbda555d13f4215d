/*
 * Layout parameters that add an ItemSpacing slot to ExtendedLayoutParams; each constructor
 * forwards unchanged to the matching superclass constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class BaseLayoutParams extends ExtendedLayoutParams {

    public BaseLayoutParams(int width, int height) {
        super(width, height);
    }

    public BaseLayoutParams(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public BaseLayoutParams(ViewGroup.LayoutParams delegate) {
        super(delegate);
    }

    public BaseLayoutParams(ViewGroup.MarginLayoutParams delegate) {
        super(delegate);
    }

    /**
     * Starts as null, because no constructor sets it.
     */
    public ItemSpacing layoutInfo;
}
