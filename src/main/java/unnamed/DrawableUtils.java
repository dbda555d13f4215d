/*
 * Returns a drawable's optical insets by calling Drawable.getOpticalInsets directly.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.drawable.Drawable;

public abstract class DrawableUtils {

    public static Insets getOpticalInsets(Drawable drawable) {
        
        return drawable.getOpticalInsets();
    }
}
