/*
 * Wraps platform WindowInsets in an implementation chosen by SDK level and exposes the system
 * window insets through it; equality and hashing delegate to that implementation. ofWindowInsets
 * builds the wrapper and, for an attached view, passes the root insets and root view into it.
 * consumeInsets trims an InsetsCompat side by side.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat2 {
    /**
     * Shared consumed-insets instance, picked once at class load according to the SDK level.
     */
    public static WindowInsetsCompat2 CONSUMED_INSETS;
    public final InsetsImpl impl;

    public WindowInsetsCompat2(final WindowInsets windowInsets) {
        super();
        // Levels are checked from newest to oldest so each device gets the highest implementation
        // it supports; for example, API 33 gets InsetsApi31, and anything below 28 gets
        // InsetsApi21.
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new InsetsApi35(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 34) {
            this.impl = new InsetsApi34(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 31) {
            this.impl = new InsetsApi31(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new InsetsApi30(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            this.impl = new InsetsApi29(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new InsetsApi28(this, windowInsets);
        } else {
            this.impl = new InsetsApi21(this, windowInsets);
        }
    }

    public static InsetsCompat consumeInsets(final InsetsCompat InsetsCompat, final int n, final int n2, final int n3, final int n4) {
        // Each side shrinks by its amount and stops at 0. For example, a left of 10 minus 4 gives
        // 6, and minus 15 gives 0; a negative amount grows that side.
        final int max = Math.max(0, InsetsCompat.left - n);
        final int max2 = Math.max(0, InsetsCompat.top - n2);
        final int max3 = Math.max(0, InsetsCompat.right - n3);
        final int max4 = Math.max(0, InsetsCompat.bottom - n4);

        // If no side changed, as when every amount is 0, the same instance is returned instead of
        // a new one.
        if (max == InsetsCompat.left && max2 == InsetsCompat.top && max3 == InsetsCompat.right && max4 == InsetsCompat.bottom) {
            return InsetsCompat;
        }

        return InsetsCompat.of(max, max2, max3, max4);
    }

    /**
     * @param obj when attached to a window, its root insets and root view are copied into the result
     */
    public static WindowInsetsCompat2 ofWindowInsets(final WindowInsets windowInsets, final View obj) {
        // Null insets throw before any wrapper is built.
        Objects.requireNonNull(windowInsets);
        final WindowInsetsCompat2 WindowInsetsCompat2 = new WindowInsetsCompat2(windowInsets);

        // For a null or detached view, the wrapper holds only the given insets.
        if (obj != null && obj.isAttachedToWindow()) {
            final WeakHashMap insetsChecker = ViewSupport.viewMap;
            final WindowInsetsCompat2 rootInsets;
            rootInsets = ViewInsetsLoader.getRootWindowInsets(obj);
            final InsetsImpl windowInsets2 = WindowInsetsCompat2.impl;

            windowInsets2.setWindowInsets(rootInsets);

            final View rootView = obj.getRootView();

            windowInsets2.onRootViewAttached(rootView);
            windowInsets2.onViewDetached(rootView);
            windowInsets2.onAnimationStopped();

            // The view's system UI visibility flags reach the implementation last, after the root
            // insets and root view.
            windowInsets2.setInsetsType(obj.getWindowSystemUiVisibility());
        }
        return WindowInsetsCompat2;
    }

    public final int getBottom() {
        // All four side getters read the system window insets of the implementation.
        return this.impl.getSystemWindowInsets().bottom;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsCompat2)) {
            return false;
        }
        final WindowInsetsCompat2 windowInsetsCompat2 = (WindowInsetsCompat2) o;
        // Objects.equals also copes with a null impl on either side.
        return Objects.equals(this.impl, windowInsetsCompat2.impl);
    }

    public final int getLeft() {
        return this.impl.getSystemWindowInsets().left;
    }

    public final int getRight() {
        return this.impl.getSystemWindowInsets().right;
    }

    public final int getTop() {
        return this.impl.getSystemWindowInsets().top;
    }

    public final WindowInsets getWindowInsets() {
        final InsetsImpl impl = this.impl;
        WindowInsets c = null;
        // Only an InsetsRootImpl holds platform insets; any other implementation gives null.
        if (impl instanceof InsetsRootImpl) {
            c = ((InsetsRootImpl) impl).platformInsets;
        }
        return c;
    }

    @Override
    public final int hashCode() {
        final InsetsImpl impl = this.impl;
        int hashCode;
        // A null impl hashes to 0, consistent with equals.
        if (impl == null) {
            hashCode = 0;
        } else {
            hashCode = impl.hashCode();
        }
        return hashCode;
    }

    static {
        // APIs 30 to 33 share InsetsApi30's constant.
        if (Build.VERSION.SDK_INT >= 34) {
            CONSUMED_INSETS = InsetsApi34.CONSUMED;
        } else if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED_INSETS = InsetsApi30.CONSUMED;
        } else {
            CONSUMED_INSETS = InsetsImpl.CONSUMED;
        }
    }

    /**
     * Uses the base InsetsImpl, so this instance is not backed by platform insets.
     */
    public WindowInsetsCompat2() {
        this.impl = new InsetsImpl(this);
    }
}
