/*
 * Dialog button listener whose kind picks a branch, but every branch, the default included, only
 * dismisses the dialog, so the button index passed to onClick has no effect.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
            case 1:
            case 3:
            case 5:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 4:
                // getClass() only forces a null check before the dismiss.
                dialogInterface.getClass();
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
