/*
 * Wraps another drawable with fixed insets but overrides the size and padding queries that layouts
 * use.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

// Inset drawable that reports no minimum size and no padding.
public final class ZeroMinInsetDrawable extends InsetDrawable {
	public ZeroMinInsetDrawable(Drawable inset, int left, int top, int right, int bottom) {
		super(inset, left, top, right, bottom);
	}

	@Override
	public final boolean getPadding(Rect padding) {
		return false;
	}

	@Override
	public final int getMinimumWidth() {
		// Returns -1 instead of the inset-adjusted size InsetDrawable would report; the height
		// query does the same.
		return -1;
	}

	@Override
	public final int getMinimumHeight() {
		return -1;
	}
}
