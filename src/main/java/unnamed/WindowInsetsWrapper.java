/*
 * Adapts a platform WindowInsets to the compat insets API. The consume calls wrap the new
 * WindowInsets that the platform returns. Stable insets are built lazily from the four platform
 * edges and cached in stableInsets.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsWrapper extends InsetsRootImpl {

    public InsetsCompat stableInsets = null;

    public WindowInsetsWrapper(WindowInsetsCompat2 consumed, WindowInsets windowInsets) {
        super(consumed, windowInsets);
    }

    @Override
    public WindowInsetsCompat2 consumeStableInsets() {
        return WindowInsetsCompat2.ofWindowInsets(windowInsets.consumeStableInsets(), null);
    }

    @Override
    public WindowInsetsCompat2 consumeSystemWindowInsets() {
        return WindowInsetsCompat2.ofWindowInsets(windowInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final InsetsCompat getStableInsets() {
        // The value is computed once on first use. setStableInsets replaces the cache, and setting
        // null makes the next call recompute it from windowInsets.
        if (stableInsets == null) {
            WindowInsets insets = windowInsets;
            stableInsets = InsetsCompat.of(insets.getStableInsetLeft(), insets.getStableInsetTop(),
                    insets.getStableInsetRight(), insets.getStableInsetBottom());
        }
        return stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return windowInsets.isConsumed();
    }

    @Override
    public void setStableInsets(InsetsCompat stableInsets) {
        this.stableInsets = stableInsets;
    }
}
