/*
 * Snaps a RecyclerView so that the child nearest the middle of its padded area ends up centred.
 * attachToRecyclerView registers onScrollListener and this helper as the fling listener, then
 * snaps once. snapToTargetExistingView picks a child with findSnapView, measures its offset with
 * calculateDistanceToFinalSnap and passes any nonzero offsets to the view. Horizontal and vertical
 * helpers are cached in fields and rebuilt whenever a different layout manager is passed.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CenterSnapHelper extends FlingListener {
    public RecyclerView recyclerView;
    public AxisHelper verticalHelper;
    public AxisHelper horizontalHelper;
    public final SnapScrollListener onScrollListener = new SnapScrollListener(this);

    /**
     * Returns the signed gap between the child's centre and the centre of the padded area. For
     * start 100, size 200, total space 600 and start padding 20, the result is 200 - 320 = -120,
     * so a negative value means the child sits before the centre.
     */
    public static int distanceToCenter(View view, OrientationHelper orientationHelper) {
        int start = orientationHelper.getStart(view);
        int childCenter = (orientationHelper.getDecoratedSize(view) / 2) + start;
        int startAfterPadding = orientationHelper.getStartAfterPadding();
        return childCenter - ((orientationHelper.getTotalSpace() / 2) + startAfterPadding);
    }

    /**
     * Returns the attached child whose decorated centre is closest to the middle of the padded
     * area, or null when the layout manager has no children.
     */
    public static View findCenterView(LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int v = layoutManager.getChildCount();
        View view = null;
        if (v == 0) {
            return null;
        }
        int startAfterPadding = orientationHelper.getStartAfterPadding();
        int center = (orientationHelper.getTotalSpace() / 2) + startAfterPadding;
        // Holds the smallest distance so far; the strict comparison below keeps the earlier child
        // when two are equally close.
        int i = Integer.MAX_VALUE;
        for (int i2 = 0; i2 < v; i2++) {
            View u = layoutManager.getChildAt(i2);
            int start = orientationHelper.getStart(u);
            int distance = Math.abs((orientationHelper.getDecoratedSize(u) / 2) + start - center);
            if (distance < i) {
                view = u;
                i = distance;
            }
        }
        return view;
    }

    /**
     * Attaching the same view twice does nothing. Otherwise the old view has onScrollListener
     * removed from its k0 list and its fling listener cleared before the new view is set up.
     */
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == recyclerView) {
            return;
        }
        if (recyclerView2 != null) {
            ArrayList arrayList = recyclerView2.k0;
            if (arrayList != null) {
                arrayList.remove(this.onScrollListener);
            }
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            // A view that already has a fling listener is passed to Logger2.fail, and the method
            // returns before registering anything on it.
            if (recyclerView.getOnFlingListener() != null) {
                Logger2.fail("An instance of OnFlingListener already set.");
                return;
            }
            this.recyclerView.j(this.onScrollListener);
            this.recyclerView.setOnFlingListener(this);
            new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
            snapToTargetExistingView();
        }
    }

    public final int[] calculateDistanceToFinalSnap(LayoutManager layoutManager, View view) {
        // Holds the x offset, then the y offset; an axis the layout manager can't scroll stays 0.
        int[] iArr = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            iArr[0] = distanceToCenter(view, getHorizontalHelper(layoutManager));
        } else {
            iArr[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            iArr[1] = distanceToCenter(view, getVerticalHelper(layoutManager));
        } else {
            iArr[1] = 0;
        }
        return iArr;
    }

    /**
     * When both axes scroll, the vertical helper is used.
     */
    public View findSnapView(LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    /**
     * The cached helper is reused only while it belongs to the same layout manager, so switching
     * managers never measures with the old one.
     */
    public final OrientationHelper getHorizontalHelper(LayoutManager layoutManager) {
        OrientationHelper helper = this.horizontalHelper;
        if (helper == null || helper.layoutManager != layoutManager) {
            this.horizontalHelper = new AxisHelper(layoutManager, 0);
        }
        return this.horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(LayoutManager layoutManager) {
        OrientationHelper helper = this.verticalHelper;
        if (helper == null || helper.layoutManager != layoutManager) {
            this.verticalHelper = new AxisHelper(layoutManager, 1);
        }
        return this.verticalHelper;
    }

    public final void snapToTargetExistingView() {
        LayoutManager layoutManager;
        View findSnapView;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null || (layoutManager = recyclerView2.getLayoutManager()) == null || (findSnapView = findSnapView(layoutManager)) == null) {
            return;
        }
        int[] calculateDistanceToFinalSnap = calculateDistanceToFinalSnap(layoutManager, findSnapView);
        // An already centred view gives two zero offsets and needs no scroll.
        if (calculateDistanceToFinalSnap[0] == 0 && calculateDistanceToFinalSnap[1] == 0) {
            return;
        }
        this.recyclerView.j0(calculateDistanceToFinalSnap[0], calculateDistanceToFinalSnap[1], false);
    }
}
