/*
 * Applies a user's checkbox change to a PDF form field. It makes the change in the open PdfFile
 * and then dispatches a FormFieldCommand through the CallbackDispatcher. A failure shows a
 * snackbar and dispatches nothing.
 */
package unnamed;

import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import java.util.Objects;

import kotlin.text.Regex;

public final class FormFieldController {
    /**
     * Matches a '[' followed by any characters other than ']' and then a ']'. For example, it
     * matches "[abc]" inside "x[abc]y".
     */
    public static final Regex BRACKET_PATTERN = new Regex("\\[[^]]*]");
    public final MainActivity activity;
    public final ActivityBinding binding;
    public final CallbackDispatcher actionQueue;
    public final ActionTask settings;

    public FormFieldController(MainActivity activity, ActivityBinding binding, CallbackDispatcher actionQueue, ActionTask settings) {
        // The binding is checked at construction, so a null binding fails here and not on the
        // first toggle.
        Objects.requireNonNull(binding);
        this.activity = activity;
        this.binding = binding;
        this.actionQueue = actionQueue;
        this.settings = settings;
    }

    public final void setChecked(TappedFormField formField, boolean checked) {
        boolean wasChecked = formField.checked;
        int fieldIndex = formField.fieldIndex;
        int pageIndex = formField.pageIndex;
        // Nothing happens when the requested state equals the current one. Otherwise the settings
        // callback must return true.
        if (wasChecked == checked) return;
        if (!(Boolean) this.settings.invoke()) return;
        ActivityBinding activityBinding = this.binding;
        PDFView pdfView = activityBinding.pdfView;
        boolean updated = false;
        // With no loaded PdfFile, updated stays false and the failure snackbar is shown.
        PdfFile pdfCore = pdfView.getPdfFile();
        if (pdfCore != null) {
            try {
                boolean changed = pdfCore.setFieldChecked(pageIndex, fieldIndex, checked);
                if (changed) {
                    // Q is called with the page index only when the field actually changed.
                    pdfView.Q(pageIndex);
                }
                updated = changed;
            } catch (Throwable throwable) {
                // An exception is logged, updated stays false, and the user sees the failure
                // snackbar instead of a crash.
                Log.e("PDFView", "setFormFieldChecked: failed to update form field", throwable);
            }
        }
        if (!updated) {
            ConstraintLayout constraintLayout = activityBinding.root;
            CommonUtils.showSnackbar(constraintLayout, constraintLayout, R.string.form_field_update_failed, -1);
            return;
        }
        // The command is built only after the PDF changed, so listeners see only applied edits.
        // The field must have a non-null id, or requireNonNull throws here after the PDF was
        // already changed.
        FormFieldCommand formFieldCommand = new FormFieldCommand(pageIndex, fieldIndex, Objects.requireNonNull(formField.id), checked);
        this.actionQueue.dispatch(formFieldCommand);
    }
}
