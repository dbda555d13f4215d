package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows a shortened file name ("head…tail") in place of the full one, so the view's getText()
 * keeps the full name. Any other text is shown as it is.
 */
public final class EllipsizeTransformationMethod implements TransformationMethod {
    public final String original;
    public final String shown;

    public EllipsizeTransformationMethod(String original, String shown) {
        this.original = original;
        this.shown = shown;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        return source != null && this.original.contentEquals(source) ? this.shown : source;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        // The shortened name does not depend on focus.
    }
}
