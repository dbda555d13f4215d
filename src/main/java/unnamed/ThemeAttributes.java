/*
 * Reads the resource IDs at indices 28 and 53 from the TypedArray held as a ContextHelper's
 * source, falling back to 0 when an entry has none. Also keeps the owning EndIconHolder and an
 * empty SparseArray cache.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.SparseArray;

/**
 * Theme attributes
 */
public final class ThemeAttributes {
    public final int primaryResId;

    public final int secondaryResId;

    public final EndIconHolder owner;

    public ThemeAttributes(EndIconHolder owner, ContextHelper context) {
        this.owner = owner;
        TypedArray a = (TypedArray) context.source;
        primaryResId = a.getResourceId(28, 0);
        secondaryResId = a.getResourceId(53, 0);
    }

    public final SparseArray cache = new SparseArray();
}
