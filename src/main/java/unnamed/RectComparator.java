package unnamed;

import android.graphics.RectF;

import java.util.Comparator;

/**
 * Orders rectangles by an edge; kind 4 orders them by their left edge, left to right.
 */
public final class RectComparator implements Comparator<RectF> {
    public final int kind;

    public RectComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(RectF a, RectF b) {
        return Float.compare(a.left, b.left);
    }
}
