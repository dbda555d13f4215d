/*
 * RatingBar created with the ratingBarStyle attribute. It builds an is helper from itself and
 * calls n on it with the attribute set. When the helper's field d holds a Bitmap, measuring sets
 * the width to that bitmap's width times the star count, and the height is kept.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.gitlab.dorleria.MjPdfReader.R;

public final class x7 extends RatingBar{
    public final is b;

    public x7(Context context, AttributeSet set) {
        super(context, set, R.attr.ratingBarStyle);
        jf1.a(this, getContext());
        this.b = new is(this);
        this.b.n(set, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap tile = (Bitmap) b.d;
        if (tile != null) {
            // The requested width is resolved against the spec. For example, a 20-pixel tile and 5
            // stars ask for 100 pixels, and an AT_MOST spec of 80 caps the width at 80.
            setMeasuredDimension(View.resolveSizeAndState(tile.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
