/*
 * View that, on a configuration change, reads the container's background color and stores it in
 * the shared color state when it differs from the stored one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ScrimBackgroundView extends View {
    public final ColorState state;
    public final ViewGroup container;

    public ScrimBackgroundView(ColorState state, Context context, ViewGroup container) {
        super(context);
        this.state = state;
        this.container = container;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        ColorState cs = state;
        ArrayList holders = cs.holders;

        Drawable background = container.getBackground();
        // A missing background, or one that is not a plain color drawable, counts as color 0.
        int c = (background instanceof ColorDrawable) ? ((ColorDrawable) background).getColor() : 0;

        // Only a changed color updates the state and visits the holders, from last to first.
        if (cs.color != c) {
            cs.color = c;
            for (int i = holders.size() - 1; i >= 0; i--) {
                ArrayList colors = ((ColorHolder) holders.get(i)).colors;
                int last = colors.size() - 1;
                if (last >= 0) {
                    throw CommonUtils.newClassCastException(colors, last);
                }
            }
        }
    }
}
