package unnamed;

import android.view.View;

/**
 * The "OK" action of an informational snackbar. A Snackbar dismisses itself after its action is
 * clicked, so acknowledging the message is all the click has to do; kind only tells the screens
 * that use it apart (0 links screen, 1 search screen).
 */
public final class SnackbarAction implements View.OnClickListener {
    public final int kind;

    public SnackbarAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The click has been delivered to the snackbar, which hides itself now; the message needs
        // no other response.
        view.setEnabled(false);
    }
}
