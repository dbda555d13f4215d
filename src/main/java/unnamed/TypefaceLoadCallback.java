/*
 * Receives font-request outcomes and, unless cancelled, switches the target's holder to inactive
 * when the typeface matches. Failure checks the typeface given at construction, while success
 * checks the one that was retrieved.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceLoadCallback extends Intrinsics {
    /**
     * Once set, both callbacks do nothing, so late font results cannot change the holder.
     */
    public boolean cancelled;
    public final Typeface typeface;
    public final ActionCallback target;

    public TypefaceLoadCallback(ActionCallback actionCallback, Typeface typeface) {
        this.typeface = typeface;
        this.target = actionCallback;
    }

    @Override // unnamed.Intrinsics
    public final void onFontRequestFailed(int i) {
        // On failure there is no new typeface, so the match uses the one recorded at construction.
        if (!this.cancelled && ((ActionHolder) this.target.holder).matchesTypeface(this.typeface)) {
            ((ActionHolder) this.target.holder).setActive(false);
        }
    }

    @Override // unnamed.Intrinsics
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        // Both outcomes end the holder's active state; only the typeface compared differs.
        if (!this.cancelled && ((ActionHolder) this.target.holder).matchesTypeface(typeface)) {
            ((ActionHolder) this.target.holder).setActive(false);
        }
    }
}
