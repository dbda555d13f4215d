/*
 * Handles clicks for three dialogs, chosen by constructor. Two of them toggle a checkbox and then
 * refresh a set of checkboxes, a layout and a button through a shared state update. The third
 * validates an online PDF link typed into a text field: the text is trimmed, parsed and accepted
 * only with an http or https scheme and a non-blank host. An https link opens at once, while an
 * http link first shows a warning and needs a second click with the same text. The fields hold
 * different types in each mode, so every branch casts them.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class MultiActionClickListener implements View.OnClickListener {
    public final Button actionButton;
    public final KeyEvent.Callback container;
    public final Object data;
    public final Object extra;
    /**
     * Set only by the constructor that was used: 0, 1 or 2.
     */
    public final int mode;
    public final View view;

    public MultiActionClickListener(MaterialCheckBox materialCheckBox, MaterialCheckBox materialCheckBox2, MaterialCheckBox materialCheckBox3, LinearLayout linearLayout, Button button) {
        this.mode = 0;
        this.view = materialCheckBox;
        this.data = materialCheckBox2;
        this.extra = materialCheckBox3;
        this.container = linearLayout;
        this.actionButton = button;
    }

    /**
     * Takes the same kinds of argument as mode 0 in a different order, and passes them to
     * updateState in different roles.
     */
    public MultiActionClickListener(MaterialCheckBox materialCheckBox, MaterialCheckBox materialCheckBox2, LinearLayout linearLayout, Button button, MaterialCheckBox materialCheckBox3) {
        this.mode = 1;
        this.view = materialCheckBox;
        this.data = materialCheckBox2;
        this.container = linearLayout;
        this.actionButton = button;
        this.extra = materialCheckBox3;
    }

    public MultiActionClickListener(TextInputLayout textInputLayout, FullScreenOverlayController fullScreenOverlayController, Ref.ObjectRef holder, Button button, AlertDialog alertDialog) {
        this.mode = 2;
        this.view = textInputLayout;
        this.data = fullScreenOverlayController;
        this.extra = holder;
        this.actionButton = button;
        this.container = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                View view2 = this.view;
                ((MaterialCheckBox) view2).setChecked(!((MaterialCheckBox) view2).isChecked());
                // Mode 0 toggles the first checkbox and then passes it as the last argument of the
                // update.
                DragCallbackBase.updateState((MaterialCheckBox) this.data, (MaterialCheckBox) this.extra, (LinearLayout) this.container, this.actionButton, (MaterialCheckBox) view2);
                return;
            case 1:
                View view3 = this.view;
                ((MaterialCheckBox) view3).setChecked(!((MaterialCheckBox) view3).isChecked());
                // Unchecking the first box also unchecks the second box before the state refresh.
                if (!((MaterialCheckBox) view3).isChecked()) {
                    ((MaterialCheckBox) this.data).setChecked(false);
                }
                DragCallbackBase.updateState((MaterialCheckBox) view3, (MaterialCheckBox) this.data, (LinearLayout) this.container, this.actionButton, (MaterialCheckBox) this.extra);
                return;
            default:
                TextInputLayout textInputLayout = (TextInputLayout) this.view;
                FullScreenOverlayController controller = (FullScreenOverlayController) this.data;
                Ref.ObjectRef holder = (Ref.ObjectRef) this.extra;
                AlertDialog dialog = (AlertDialog) this.container;
                EditText editText = textInputLayout.getEditText();
                Editable text;
                String string;
                String string2;
                // A missing edit text, or missing text, is treated as no input.
                if (editText != null && (text = editText.getText()) != null && (string = text.toString()) != null) {
                    string2 = StringsKt.trim((CharSequence) string).toString();
                } else {
                    string2 = null;
                }
                if (string2 == null) {
                    string2 = "";
                }
                Uri parse = Uri.parse(string2);
                // Clears any previous warning before the link is checked again.
                textInputLayout.setError(null);
                String scheme = parse.getScheme();
                // The scheme match ignores case, so HTTPS or Http count too.
                boolean isWebLink = StringsKt.equals(scheme, "http", true) || StringsKt.equals(scheme, "https", true);
                // The overlay controller's host activity supplies the error strings.
                Context context = (MainActivity) controller.host;
                if (isWebLink) {
                    String host = parse.getHost();
                    if (host != null && !StringsKt.isBlank(host)) {
                        // A plain http link is only opened when the same link is submitted a second time
                        if (StringsKt.equals(parse.getScheme(), "http", true) && !Intrinsics.areEqual(holder.element, string2)) {
                            // Remembering the text and relabelling the button arms the second
                            // click; editing the text changes the string, so the warning appears
                            // again.
                            holder.element = string2;
                            this.actionButton.setText(R.string.proceed_anyway);
                            textInputLayout.setError(context.getString(R.string.http_online_pdf_warning));
                            return;
                        }
                        // Reached for https, or for http confirmed by a repeat click; the dialog
                        // closes before the URI is handed on.
                        dialog.dismiss();
                        ((ReaderActionHandler) controller.buttonCache).accept(parse);
                        return;
                    }
                }
                // Invalid input disarms any pending http confirmation and restores the button
                // label.
                holder.element = null;
                this.actionButton.setText(R.string.open_online_pdf);
                textInputLayout.setError(context.getString(R.string.invalid_online_pdf_link));
                return;
        }
    }
}
