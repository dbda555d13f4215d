package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.google.android.material.checkbox.MaterialCheckBox;

import kotlin.jvm.functions.Function2;

/**
 * The OK button of the password dialog (kind 3): the typed password becomes the document's, it is
 * kept with the document's record when "save password" is ticked, and the document is opened again
 * through reopen (MainActivity::displayFromUri).
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Container document;
    public final AppComponent views;
    public final Function2 reopen;
    public final int kind;

    public DialogButtonListener(Container document, AppComponent views, Function2 reopen, int kind) {
        this.document = document;
        this.views = views;
        this.reopen = reopen;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText passwordInput = (EditText) this.views.primary;
        MaterialCheckBox savePassword = (MaterialCheckBox) this.views.secondary;
        this.document.password = passwordInput.getText().toString();
        this.document.savePassword = savePassword.isChecked();
        dialog.dismiss();
        this.reopen.invoke(this.document.uri, Boolean.FALSE);
    }
}
