package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Ref;

/**
 * When the "open online PDF" dialog shows, its positive button gets the click handler that checks
 * the link (MultiActionClickListener mode 2), so a bad link keeps the dialog open.
 */
public final class DialogShowListener3 implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TextInputLayout textInput;
    public final FullScreenOverlayController controller;
    public final Ref.ObjectRef holder;

    public DialogShowListener3(AlertDialog dialog, TextInputLayout textInput, FullScreenOverlayController controller, Ref.ObjectRef holder) {
        this.dialog = dialog;
        this.textInput = textInput;
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new MultiActionClickListener(this.textInput, this.controller, this.holder, button, this.dialog));
    }
}
