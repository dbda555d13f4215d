/*
 * Interpolates three kinds of animated values chosen by kind: 0 morphs arrays of path nodes, 1
 * interpolates floats and snaps small results to zero, and any other kind interpolates Rect edges.
 * Kinds 0 and 2 write into the object held in cache and return it, so each call overwrites the
 * previous result and callers must copy it if they need to keep it.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class MultiTypeEvaluator implements TypeEvaluator {
    public final int kind;
    public Object cache;

    public MultiTypeEvaluator(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.cache = new FloatEvaluator();
                return;
            default:
                return;
        }
    }

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                PathNode[] fromNodes = (PathNode[]) obj;
                PathNode[] toNodes = (PathNode[]) obj2;
                if (CoroutineLauncher.canMorph(fromNodes, toNodes)) {
                    // The node cache is rebuilt as a deep copy of the start nodes whenever it
                    // cannot be morphed to them, so its shape always matches the arrays being
                    // animated.
                    if (!CoroutineLauncher.canMorph((PathNode[]) this.cache, fromNodes)) {
                        this.cache = CoroutineLauncher.deepCopyNodes(fromNodes);
                    }
                    for (int i = 0; i < fromNodes.length; i++) {
                        PathNode target = ((PathNode[]) this.cache)[i];
                        PathNode fromNode = fromNodes[i];
                        PathNode toNode = toNodes[i];
                        target.getClass();
                        target.type = fromNode.type;
                        int i2 = 0;
                        while (true) {
                            float[] fArr = fromNode.params;
                            if (i2 >= fArr.length) {
                                break;
                            }
                            // Each parameter is blended linearly, e.g. from 10 to 20 at fraction
                            // 0.25 gives 10 * 0.75 + 20 * 0.25 = 12.5.
                            target.params[i2] = (fArr[i2] * (1.0f - f)) + (toNode.params[i2] * f);
                            i2++;
                        }
                    }
                    return (PathNode[]) this.cache;
                }
                // Arrays that cannot be morphed are reported and yield null instead of a partial
                // result.
                LayoutLogger.reportError("Can't interpolate between two incompatible pathData");
                return null;
            case 1:
                Float f2 = (Float) obj;
                float floatValue = ((FloatEvaluator) this.cache).evaluate(f, f2, (Float) obj2).floatValue();
                // Results below 0.1 are returned as exactly 0, e.g. 0.05 becomes 0.0 while 0.1
                // stays 0.1.
                if (floatValue < 0.1f) {
                    return Float.valueOf(0.0f);
                }
                return Float.valueOf(floatValue);
            default:
                Rect rect = (Rect) obj;
                Rect rect2 = (Rect) obj2;
                int i3 = rect.left;
                // The int cast truncates toward zero, e.g. left moving from 0 to 10 at fraction
                // 0.35 gives 3 rather than 4.
                int newLeft = i3 + ((int) (((float) (rect2.left - i3)) * f));
                int i4 = rect.top;
                int i5 = i4 + ((int) (((float) (rect2.top - i4)) * f));
                int i6 = rect.right;
                int i7 = i6 + ((int) (((float) (rect2.right - i6)) * f));
                int i8 = rect.bottom;
                int newBottom = i8 + ((int) (f * ((float) (rect2.bottom - i8))));
                Rect rect3 = (Rect) this.cache;
                rect3.set(newLeft, i5, i7, newBottom);
                return rect3;
        }
    }

    /**
     * The given Rect becomes the output object that kind 2 overwrites and returns on each evaluate
     * call.
     */
    public MultiTypeEvaluator(Rect rect) {
        this.kind = 2;
        this.cache = rect;
    }
}
