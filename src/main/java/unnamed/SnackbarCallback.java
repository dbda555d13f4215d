package unnamed;

import com.google.android.material.snackbar.Snackbar;

/**
 * kind 1 (target AppComponent type 10, the hint snackbar holder): when the snackbar it holds goes
 * away, the holder forgets it, so the next hint does not try to dismiss it again. A snackbar that
 * was already replaced by a newer one leaves the holder alone.
 */
public final class SnackbarCallback extends Snackbar.Callback {
    public final int kind;
    public final Object target;

    public SnackbarCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        AppComponent component = (AppComponent) this.target;
        if (component.secondary == snackbar) {
            component.secondary = null;
        }
    }
}
