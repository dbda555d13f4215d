package unnamed;

import android.graphics.Typeface;

/**
 * Font families offered by the text mode typography sheet.
 */
public enum FontFamily {
    SANS(Typeface.SANS_SERIF),
    SERIF(Typeface.SERIF),
    MONO(Typeface.MONOSPACE);

    public final Typeface typeface;

    FontFamily(Typeface typeface) {
        this.typeface = typeface;
    }
}
