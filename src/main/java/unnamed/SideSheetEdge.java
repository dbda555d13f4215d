/*
 * Supplies the side-edge geometry that a SideSheetBehavior needs: offsets, margins, edge
 * positions, and drag and fling decisions. Every method branches on mode, and mode 0 mirrors the
 * other case. Offsets are built from the behavior's fields l, m, n, o and p, and some offsets are
 * derived from others. Fraction and halfway tests combine the hidden and expanded offsets, so
 * those two must stay consistent with each other.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetEdge extends Intrinsics {

    /**
     * Determines the orientation of the side sheet: 0 for a sheet on the left edge, any other
     * value for a sheet on the right edge.
     */
    public final int mode;
    public final SideSheetBehavior behavior;

    public SideSheetEdge(final SideSheetBehavior behavior, int mode) {
            this.mode = mode;
            this.behavior = behavior;

    }

    @Override
    public final int getExpandedOffset() {
        switch (mode) {
            // The result is clamped at zero. For example, in the non-zero mode with n=1000, m=300
            // and p=16, the expanded offset is 684.
            case 0: return Math.max(0, behavior.o + behavior.p);
            default: return Math.max(0, behavior.n - behavior.m - behavior.p);
        }
    }

    @Override
    public final int getHiddenOffset() {
        switch (mode) {
            // In mode 0 the value is the negated sum, for example -316 when m=300 and p=16.
            case 0: return -behavior.m - behavior.p;
            default:
                return behavior.n;
        }
    }

    @Override
    public final float getOffsetFraction(int offset) {
        switch (mode) {
            case 0:
                float widthOffset = getHiddenOffset();
                // The offset is mapped linearly so that hidden gives 0 and expanded gives 1. For
                // example, hidden -316, expanded 16 and offset -150 give 166/332 = 0.5. Float
                // operands avoid integer truncation.
                return (offset - widthOffset) / (getExpandedOffset() - widthOffset);
            default:
                // widthOffset, declared in case 0, stays in scope in this case and is assigned
                // before use.
                widthOffset = behavior.n;
                return (widthOffset - offset) / (widthOffset - getExpandedOffset());
        }
    }

    @Override
    public final int getCollapsedOffset() {
        switch (mode) {
            case 0: return behavior.p;
            default:
                return behavior.n;
        }
    }

    @Override
    public final int getMaxDragOffset() {
        switch (mode) {
            case 0: return -behavior.m;
            default:
                return getExpandedOffset();
        }
    }

    @Override
    public final int getParentInnerEdge(CoordinatorLayout parent) {
        switch (mode) {
            case 0: return parent.getLeft();
            default: return parent.getRight();
        }
    }

    @Override
    public final int getChildOuterEdge(View child) {
        switch (mode) {
            case 0: return child.getRight() + behavior.p;
            default: return child.getLeft() - behavior.p;
        }
    }

    @Override
    public final int getStartMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (mode) {
            case 0: return marginLayoutParams.leftMargin;
            default: return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final int getEdgeMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (mode) {
            case 0: return marginLayoutParams.leftMargin;
            default: return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final void setStartMargin(ViewGroup.MarginLayoutParams marginLayoutParams,
                               int leftMargin) {
        switch (mode) {
            case 0: marginLayoutParams.leftMargin = leftMargin;
                return;
            default: marginLayoutParams.rightMargin = leftMargin;
                return;
        }
    }

    @Override
    public final void setMarginForOffset(ViewGroup.MarginLayoutParams marginLayoutParams, int viewLeft,
                            int parentLeft) {
        switch (mode) {
            // The margin is written only when viewLeft does not exceed behavior.n. Otherwise the
            // layout params are left unchanged.
            case 0: if (viewLeft <= behavior.n) {
                marginLayoutParams.leftMargin = parentLeft;
            }
                return;
            default: if (viewLeft <= behavior.n) {
                // For example, with n=1000 and viewLeft 684, the right margin becomes 316.
                marginLayoutParams.rightMargin = behavior.n - viewLeft;
            }
                return;
        }}

    @Override
    public final boolean isFlingingTowardsEdge(float xVelocity) {
        switch (mode) {
            // Moving towards the edge means positive x velocity in mode 0 and negative x velocity
            // otherwise.
            case 0: return xVelocity > 0.0F;
            default: return xVelocity < 0.0F;
        }
    }

    @Override
    public final int getDragDirection() {
        switch (mode) {
            case 0: return 1;
            default: return 0;
        }
    }

    @Override
    public final boolean isPastHalfwayPosition(View child) {
        switch (mode) {
            case 0: int childRight = child.getRight();
                // Integer midpoint test. For example, expanded 16 and hidden -316 give 332/2 =
                // 166, so a child whose right edge is below 166 counts as past halfway.
                return childRight < (getExpandedOffset() - getHiddenOffset()) / 2;
            default: int childLeft = child.getLeft();
                // For example, expanded 684 and n=1000 give a midpoint of 842, so a child whose
                // left edge is greater than 842 counts as past halfway.
                return childLeft > (getExpandedOffset() + behavior.n) / 2;
        }
    }

    @Override
    public final boolean isReleasedPastThreshold(View child, float xVelocity) {
        switch (mode) {
            case 0: float childLeft = child.getLeft();
                // The edge position is projected by adding the x velocity scaled by behavior.l.
                // The release passes the threshold when the absolute projection exceeds 0.5.
                return Math.abs(xVelocity * behavior.l + childLeft) > 0.5F;
            default: float childRight = child.getRight();
                return Math.abs(xVelocity * behavior.l + childRight) > 0.5F;
        }
    }

    @Override
    public final boolean isFlingDetected(float viewXVelocity, float viewYVelocity) {
        switch (mode) {
            // Both modes apply the same rule: the motion must be mainly horizontal and the x speed
            // must exceed 500.
            case 0: return Math.abs(viewXVelocity) > Math.abs(viewYVelocity)
                    && Math.abs(viewXVelocity) > 500.0F;
            default: return Math.abs(viewXVelocity) > Math.abs(viewYVelocity)
                    && Math.abs(viewXVelocity) > 500.0F;
        }
    }
}
