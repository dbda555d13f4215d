/*
 * Callback that receives one Bitmap result through onResult.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ResultCallback {
    void onResult(Bitmap result);
}
