/*
 * Draws a group of shadow operations in list order, passing each one this group's own matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;

public final class PathGroup extends ShadowOperation {
    public final ArrayList<ShadowOperation> operations;
    public final Matrix matrix;

    public PathGroup(ArrayList<ShadowOperation> operations, Matrix matrix) {
        this.operations = operations;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix parentMatrix, ShadowStyle shadowStyle, int i, Canvas canvas) {
        Iterator<ShadowOperation> it = this.operations.iterator();
        while (it.hasNext()) {
            // Each child receives this.matrix rather than parentMatrix; shadowStyle, the int and
            // the canvas are passed through unchanged.
            it.next().draw(this.matrix, shadowStyle, i, canvas);
        }
    }
}
