/*
 * Forwards a dismiss event to the owning ReportDialogFragment. It passes the fragment's own dialog
 * field rather than the interface that fired, and does nothing while that field is null.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ReportDialogFragment owner;

    public DialogDismissListener(ReportDialogFragment reportDialog) {
        super();
        owner = reportDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Dialog d = owner.dialog;
        if (d != null) {
            owner.onDismiss(d);
        }
    }
}
