/*
 * Callback that receives a page view, an active flag and a float offset when a page's state
 * changes.
 */
package unnamed;

import android.view.View;

public interface PageStateListener {
    void onPageStateChanged(View pageView, boolean active, float offset);
}
