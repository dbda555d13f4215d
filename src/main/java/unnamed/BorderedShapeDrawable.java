package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

// Shape drawable whose state holds a bounds rect that can be updated in place
public abstract class BorderedShapeDrawable extends BaseShapeDrawable {

	public static final int DEFAULT_FLAG = 0;

	public ClipState state;

	public final void setRectBounds(float left, float top, float right, float bottom) {
		RectF rect = state.bounds;
		// Equal bounds return early, so redundant sets cause no redraw.
		if (left == rect.left && top == rect.top && right == rect.right && bottom == rect.bottom) return;
		rect.set(left, top, right, bottom);
		invalidateSelf();
	}

	@Override
	public final Drawable mutate() {
		// Every call replaces state with a new ClipState built from the current one and returns
		// this same drawable.
		state = new ClipState(state);
		return this;
	}

	public BorderedShapeDrawable(ShapeState shapeState) {
		super(shapeState);
	}
}
