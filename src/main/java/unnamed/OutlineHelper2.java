/*
 * Gives an Outline the shape of a Path by passing the Path to Outline.setPath.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineHelper2 {
    public static void setOutlinePath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
