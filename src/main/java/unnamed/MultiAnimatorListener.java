/*
 * Applies each ValueAnimator frame to two objects chosen by kind: an app bar elevation change
 * (kind 0), a conditional slider redraw (kind 1), or a horizontal clip reveal where the animated
 * integer becomes the clip's right edge.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.Iterator;

public final class MultiAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;
  public final Object first, second;

  public MultiAnimatorListener(int i, Object obj, Object obj2) {
    this.kind = i;
    this.first = obj;
    this.second = obj2;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    Object obj = this.second;
    Object obj2 = this.first;
    switch (this.kind) {
      case 0:
        AppBarLayout layout = (AppBarLayout) obj2;
        ShapeDrawableState insetShapeState = (ShapeDrawableState) obj;
        int i = AppBarLayout.B;
        float newElevation = (Float) animator.getAnimatedValue();
        insetShapeState.setElevation(newElevation);
        Drawable statusBg = layout.x;
        if (statusBg instanceof ShapeDrawableState) {
          ((ShapeDrawableState) statusBg).setElevation(newElevation);
        }
        Iterator it1 = layout.r.iterator();
        // If layout.r has any entry, only its first entry is touched, and the search bars in
        // layout.s are skipped for this frame.
        if (it1.hasNext()) {
          it1.next().getClass();
          ErrorReporter2.flush();
        } else {
          Iterator it2 = layout.s.iterator();
          while (it2.hasNext()) {
            SearchBarRef ref = (SearchBarRef) it2.next();
            // t is elevation as a fraction of layout.z, e.g. 4 over 8 gives 0.5, and is passed to
            // ColorUtils.blend with searchBar.W and the tint's default color; a null tint leaves
            // that bar unchanged.
            float t = newElevation / layout.z;
            SearchBar searchBar = ref.searchBar;
            ColorStateList tint = searchBar.b0;
            if (tint != null) {
              int blended = ColorUtils.blend(searchBar.W, t, tint.getDefaultColor());
              searchBar.n0.setFillColor(ColorStateList.valueOf(blended));
            }
          }
        }
        return;
      case 1:
        SliderController sc = (SliderController) obj2;
        IndicatorSpec ls = (IndicatorSpec) obj;
        // A slider that is not visible, or a state of 0, skips the redraw.
        if (ls.isActive(true) && ls.state != 0 && sc.isVisible()) {
          sc.invalidateSelf();
        }
        return;
      default:
        BindingHolder bs = (BindingHolder) obj2;
        Rect clipBounds = (Rect) obj;
        // The same Rect is mutated and set again on each frame, so only its right edge moves; the
        // animator must yield Integer values.
        clipBounds.right = (Integer) animator.getAnimatedValue();
        bs.owner.clippedView.setClipBounds(clipBounds);
        return;
    }
  }
}
