/*
 * On each page state change, stretches the toolbar to the full width of its parent when built with
 * matchWidth true and otherwise leaves it alone.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarWidthListener implements PageStateListener {
    public final boolean matchWidth;
    public final Toolbar toolbar;

    public ToolbarWidthListener(Object bindingHolder, boolean z, Toolbar toolbar2) {
        this.matchWidth = z;
        this.toolbar = toolbar2;
    }

    @Override
    public final void onPageStateChanged(View pageView, boolean z, float f) {
        if (this.matchWidth) {
            ViewGroup.LayoutParams layoutParams = this.toolbar.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, and setLayoutParams is called again so
            // the new width triggers a layout pass.
            layoutParams.width = -1;
            this.toolbar.setLayoutParams(layoutParams);
        }
    }
}
