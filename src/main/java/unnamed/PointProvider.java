/*
 * Maps an int index to a PointF through one method.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
  PointF pointForIndex(int index);
}
