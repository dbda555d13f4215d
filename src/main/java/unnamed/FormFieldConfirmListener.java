package unnamed;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.R;

/**
 * The OK button of a text form field's editor (kind 1): the typed text becomes the field's value
 * and the page is drawn again, and the edit goes to the reader's edit queue; a failure is told
 * with a snackbar.
 */
public final class FormFieldConfirmListener implements DialogInterface.OnClickListener {
    public final FormFieldController controller;
    public final TappedFormField field;
    public final EditText editText;
    public final int kind;

    public FormFieldConfirmListener(FormFieldController controller, TappedFormField field, EditText editText, int kind) {
        this.controller = controller;
        this.field = field;
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = this.editText.getText().toString();
        if (text.equals(this.field.value)) {
            return;
        }
        PDFView pdfView = this.controller.binding.pdfView;
        PdfFile file = pdfView.getPdfFile();
        boolean updated = false;
        if (file != null && !file.isDisposed()) {
            try {
                updated = file.setFieldText(this.field.pageIndex, this.field.fieldIndex, text);
            } catch (RuntimeException e) {
                Log.e("PDFView", "setFormFieldText: failed to update form field", e);
            }
        }
        if (updated) {
            pdfView.redrawPage(this.field.pageIndex);
            this.controller.actionQueue.dispatch(new FormFieldCommand(this.field.pageIndex, this.field.fieldIndex, this.field.id, text));
        } else {
            CommonUtils.showSnackbar(this.controller.binding.root, this.controller.binding.root, R.string.form_field_update_failed, -1);
        }
    }
}
