/*
 * Static wrapper that hands a convex path to Outline.setConvexPath.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineHelper {

    public static void applyConvexPath(Outline outline, Path convexPath) {
        outline.setConvexPath(convexPath);
    }
}
