package unnamed;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * kind 1: when the dialog goes away, its countdown timer (target) is cancelled.
 * kind 6: a snackbar action that dismisses the snackbar (target).
 */
public final class DismissListener implements DialogInterface.OnDismissListener, View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ((CountDownTimer) this.target).cancel();
    }

    @Override
    public final void onClick(View view) {
        ((Snackbar) this.target).dismiss();
    }
}
