/*
 * Layout parameters that add a mutable position and state to ExtendedLayoutParams. Only the
 * width/height constructor sets them, to -1 and 0; the inflating and copying constructors leave
 * both at Java's default of 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtraLayoutParams extends ExtendedLayoutParams {
    public int position;
    public int state;

    public ExtraLayoutParams(int width, int height) {
        super(width, height);
        this.position = -1;
        this.state = 0;
    }

    public ExtraLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ExtraLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
