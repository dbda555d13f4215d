/*
 * Forwards a dialog's cancel event to the owner's onCancel. It passes the owner's current dialog
 * field instead of the DialogInterface argument, and does nothing when that field is null.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelForwarder implements DialogInterface.OnCancelListener {

    public final DialogHostFragment owner;

    public DialogCancelForwarder(DialogHostFragment baseDialog) {
        this.owner = baseDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Dialog baseDialog = owner.dialog;
        if (baseDialog != null) {
            owner.onCancel(baseDialog);
        }
    }

}
