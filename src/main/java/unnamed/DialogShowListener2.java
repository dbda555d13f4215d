/*
 * Configures an AlertDialog's buttons once it is shown, chosen by kind. Kind 0 treats target as a
 * BackupPresenter: it colors the positive button with the error color, disables it, starts a
 * countdown timer with the wipe label, and hands that timer to a dismiss listener. Any other kind
 * treats target as a Function0 and wires the neutral button.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.color.MaterialColors;

import com.gitlab.dorleria.MjPdfReader.R;

import kotlin.jvm.functions.Function0;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {
  public final int kind;
  public final AlertDialog alertDialog;
  public final Object target;

  public DialogShowListener2(AlertDialog alertDialog, Object obj, int i) {
    this.kind = i;
    this.alertDialog = alertDialog;
    this.target = obj;
  }

  @Override
  public final void onShow(DialogInterface dialog) {
    AlertDialog dialog2 = this.alertDialog;
    switch (this.kind) {
      case 0:
        Fragment presenter = (BackupPresenter) this.target;
        // -1 is BUTTON_POSITIVE; dialog buttons exist only after show, which is why this runs in
        // onShow.
        Button okBtn = dialog2.getButton(-1);
        okBtn.setTextColor(MaterialColors.getColor(okBtn, R.attr.colorError));
        okBtn.setEnabled(false);
        String actionLabel = presenter.getString(R.string.backup_import_wipe_action);
        actionLabel.getClass();
        CountDownTimer timer = new WipeCountDownTimer(okBtn, actionLabel);
        timer.start();
        dialog2.setOnDismissListener(new DismissListener(1, timer));
        return;
      default:
        Function0 amt = (Function0) this.target;
        // -3 is BUTTON_NEUTRAL; setting its listener directly replaces the dialog's own, so a
        // click no longer dismisses the dialog by itself.
        dialog2.getButton(-3).setOnClickListener(new ClickDispatcher2(16, amt, dialog2));
        return;
    }
  }
}
