package unnamed;

import android.view.View;

import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

/**
 * One Runnable for several targets: variant selects how target is cast and what is done with it,
 * and argument is the int applied. A variant that does not fit its target throws
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int variant;
    public final int argument;
    public final Object target;

    /**
     * Parameter order is argument, then variant, which differs from the field order.
     */
    public DispatchRunnable(int argument, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View frame = null;
        int i = this.variant;
        int i2 = this.argument;
        Object obj = this.target;
        switch (i) {
            case 0:
                MaterialButton materialButton = (MaterialButton) obj;
                int[] iArr = MaterialButton.O;
                materialButton.setIconSize(i2);
                return;
            case 1:
                ((ActivityBinding) ((FullScreenOverlayController) obj).binding).progressBar.setProgress(i2);
                return;
            case 2:
                ((DbSchemaUtils) obj).setValue(i2);
                return;
            case 3:
                LinearProgressIndicator indicator = (LinearProgressIndicator) obj;
                // Indeterminate mode is switched off first so that the progress value is
                // displayed.
                indicator.setIndeterminate(false);
                indicator.setProgress(i2);
                return;
            case 4:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                Reference weakReference = sideSheetBehavior.viewRef;
                // The view reference may already be cleared; in that case nothing settles.
                if (weakReference != null) frame = (View) weakReference.get();
                if (frame != null) sideSheetBehavior.startSettling(frame, i2, false);
                return;
            default:
                TextModeActivity textModeActivity = (TextModeActivity) obj;
                int i3 = TextModeActivity.staticState;
                textModeActivity.setPosition(i2);
                TextModeBinding binding = textModeActivity.binding;
                if (binding == null) {
                    RuntimeHelpers.throwUninitializedProperty("binding");
                    throw null;
                }
                // Follow-up work is posted to the content view so it runs in a later message,
                // after setPosition.
                binding.contentView.post(new TextModeRunnable(textModeActivity, 0));
                return;
        }
    }
}
