/*
 * Collects RecyclerView prefetch requests as flat (position, distance) int pairs and tracks the
 * largest batch on the layout. collectPrefetchPositions clears the pairs, lets the layout add new
 * ones through addPosition, and raises the layout's recorded maximum when it is exceeded.
 * applyOffset uses the same fields differently: it reads positions as a View and count, dx and dy
 * as target coordinates.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class PrefetchRegistry {
    public int dx;
    public int dy;
    /** Either the int[] of prefetch pairs or the View moved by applyOffset. */
    public Object positions;
    public int count;

    /**
     * Negative arguments are logged and ignored. Pairs go to slots 2*count and 2*count+1. The
     * array starts with room for two pairs, filled with -1, and doubles when full; for example, at
     * count 2 the 4-slot array grows to 8.
     */
    public void addPosition(int layoutPosition, int pixelDistance) {
        if (layoutPosition < 0) {
            LayoutLogger.logError("Layout positions must be non-negative");
            return;
        }
        if (pixelDistance < 0) {
            LayoutLogger.logError("Pixel distance must be non-negative");
            return;
        }
        int i = this.count * 2;
        int[] current = (int[]) this.positions;
        if (current == null) {
            int[] initial = new int[4];
            this.positions = initial;
            Arrays.fill(initial, -1);
        } else if (i >= current.length) {
            int[] grown = new int[this.count * 4];
            System.arraycopy(current, 0, grown, 0, current.length);
            this.positions = grown;
        }
        int[] pairs = (int[]) this.positions;
        pairs[i] = layoutPosition;
        pairs[i + 1] = pixelDistance;
        this.count++;
    }

    public void applyOffset() {
        View view = (View) this.positions;
        // Moves the view so that its top becomes count + dx and its left becomes dy. With top 50,
        // dx 10 and count 30, the offset is -10 and the new top is 40.
        int offset = this.count - (view.getTop() - this.dx);
        WeakHashMap weakHashMap = ViewCacheRegistry.cache;
        view.offsetTopAndBottom(offset);
        view.offsetLeftAndRight(this.dy - view.getLeft());
    }

    public void collectPrefetchPositions(RecyclerView recyclerView, boolean vertical) {
        // Resets the pair count and sets the old slots to -1, so stale pairs are not read.
        this.count = 0;
        int[] pairs = (int[]) this.positions;
        if (pairs != null) {
            Arrays.fill(pairs, -1);
        }
        PrefetchingLayout layout = recyclerView.o;
        if (recyclerView.n != null && layout != null && layout.itemPrefetchEnabled) {
            if (vertical) {
                if (!recyclerView.f.j()) {
                    layout.collectInitialPrefetchPositions(recyclerView.n.c(), this);
                }
            } else if (!recyclerView.O()) {
                layout.collectAdjacentPrefetchPositions(this.dx, this.dy, recyclerView.i0_2, this);
            }
            int size = this.count;
            // Only a new maximum updates maxPrefetchCount and maxPrefetchNested; d.n() on the
            // RecyclerView is called right after.
            if (size > layout.maxPrefetchCount) {
                layout.maxPrefetchCount = size;
                layout.maxPrefetchNested = vertical;
                recyclerView.d.n();
            }
        }
    }
}
