/*
 * Applies an asynchronously loaded typeface to a TextView held through a weak reference. On
 * Android 9 (API 28) and later, a weight other than −1 is applied first, italic when bit 2 of
 * typefaceStyle is set. The result is stored in fontState and pushed to the view only while
 * fontState is active; a failed load changes nothing.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TextViewFontCallback extends DbSchemaUtils {
    public final FontState fontState;
    /**
     * The view may be collected before the font arrives; fontState is still updated in that case.
     */
    public final WeakReference<TextView> textViewWeak;
    public final int typefaceStyle;
    public final int weight;

    public TextViewFontCallback(FontState fontState, int weight, int typefaceStyle, WeakReference<TextView> textViewWeak) {
        this.fontState = fontState;
        this.weight = weight;
        this.typefaceStyle = typefaceStyle;
        this.textViewWeak = textViewWeak;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 28) {
            int i = this.weight;
            if (i != -1) {
                // Bit 2 is Typeface.ITALIC, so the weighted typeface keeps the italic request.
                typeface = TypefaceUtils.applyWeight(typeface, i, (this.typefaceStyle & 2) != 0);
            }
        }
        FontState fontState = this.fontState;
        if (fontState.active) {
            fontState.typeface = typeface;
            TextView textView = this.textViewWeak.get();
            if (textView != null) {
                int style = fontState.style;
                // An attached view gets the change posted to its message queue; a detached view is
                // set directly, with the style from fontState.
                if (textView.isAttachedToWindow()) {
                    textView.post(new TypefaceRunnable(style, 0, textView, typeface));
                } else {
                    textView.setTypeface(typeface, style);
                }
            }
        }
    }
}
