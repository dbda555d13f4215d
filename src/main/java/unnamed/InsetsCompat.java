/*
 * Immutable left, top, right and bottom inset values, with per-side max and min and conversion to
 * and from platform Insets through Logger2 and InsetsFactory. Every static factory goes through
 * of(), which returns the shared NONE when all sides are zero.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsCompat {
    public static final InsetsCompat NONE = new InsetsCompat(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    /**
     * The public constructor skips the reuse of NONE, but an all-zero instance made this way still
     * equals NONE.
     */
    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value on each side, so (1,5,0,2) and (3,4,0,0) give (3,5,0,2).
     */
    public static InsetsCompat max(InsetsCompat first, InsetsCompat second) {
        return of(Math.max(first.left, second.left), Math.max(first.top, second.top), Math.max(first.right, second.right), Math.max(first.bottom, second.bottom));
    }

    /**
     * Takes the smaller value on each side; an all-zero result comes back as NONE.
     */
    public static InsetsCompat min(InsetsCompat first, InsetsCompat second) {
        return of(Math.min(first.left, second.left), Math.min(first.top, second.top), Math.min(first.right, second.right), Math.min(first.bottom, second.bottom));
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return NONE;
        }
        return new InsetsCompat(left, top, right, bottom);
    }

    public static InsetsCompat fromPlatform(Insets insets) {
        return of(Logger2.left(insets), Logger2.top(insets), Logger2.right(insets), Logger2.bottom(insets));
    }

    public final Insets toPlatformInsets() {
        return InsetsFactory.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && InsetsCompat.class == obj.getClass()) {
            InsetsCompat insetsCompat = (InsetsCompat) obj;
            return this.bottom == insetsCompat.bottom && this.left == insetsCompat.left && this.right == insetsCompat.right && this.top == insetsCompat.top;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the sides in the order left, top, right, bottom with multiplier 31, so (1,2,3,4)
        // gives ((1·31+2)·31+3)·31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }
}
