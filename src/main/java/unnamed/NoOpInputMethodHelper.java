/*
 * Shared InputMethodHelper that does nothing: it reports no served view and no lock, and
 * clearServedView always returns false.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class NoOpInputMethodHelper extends InputMethodHelper {
    /**
     * One shared instance is enough because the class keeps no state.
     */
    public static final NoOpInputMethodHelper INSTANCE = new NoOpInputMethodHelper();

    @Override
    public final boolean clearServedView(InputMethodManager imm) {
        return false;
    }

    @Override
    public final Object getLock(InputMethodManager imm) {
        return null;
    }

    @Override
    public final View getServedView(InputMethodManager imm) {
        return null;
    }
}
