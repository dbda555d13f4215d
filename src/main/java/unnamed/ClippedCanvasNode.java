/*
 * Draws the ShapeState's shape with state.clipRect cut out of the drawn area, and draws it
 * unclipped when that rectangle is empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;

/** A node for drawing with an erased or clipped region. */
public final class ClippedCanvasNode extends BorderedShapeDrawable {
    
    public ClippedCanvasNode(ShapeState shapeState) {
        super(shapeState);
    }

    @Override
    public final void drawShape(Canvas canvas) {
        if (state.clipRect.isEmpty()) 
            super.drawShape(canvas);
        else {
            // The save/restore pair keeps the cut-out from staying on the canvas for later draws.
            canvas.save();
            // clipOutRect exists from API 26; older versions get the same difference clip through
            // Region.Op.DIFFERENCE.
            if (Build.VERSION.SDK_INT >= 26)
                canvas.clipOutRect(state.clipRect);
            else
                canvas.clipRect(state.clipRect, Region.Op.DIFFERENCE);
            super.drawShape(canvas);
            canvas.restore();
        }
    }
}
