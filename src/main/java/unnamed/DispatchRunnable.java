/*
 * Defers one integer update to a UI target, so a single Runnable class can be posted for several
 * widgets. The variant picks how the target is cast and updated, and the argument is the value
 * applied. The targets are a button icon size, an overlay progress bar, a slider, a progress
 * indicator, a side sheet state, or a text-mode reader position.
 */
package unnamed;

import android.view.View;

import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.sidesheet.SideSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable implements Runnable {
    public final int variant;
    public final int argument;
    public final Object target;

    /**
     * The argument comes before the variant here, so swapping the two ints silently picks the
     * wrong branch. The target must match the type that branch casts to, or run throws
     * ClassCastException.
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
        // Variants 0 to 4 are handled explicitly; any other value, negative ones included, falls
        // through to the text-mode branch.
        switch (i) {
            case 0:
                MaterialButton materialButton = (MaterialButton) obj;
                materialButton.setIconSize(i2);
                return;
            case 1:
                ((ActivityBinding) ((FullScreenOverlayController) obj).binding).progressBar.setProgress(i2);
                return;
            case 2:
                ((Slider) obj).setValue(i2);
                return;
            case 3:
                LinearProgressIndicator indicator = (LinearProgressIndicator) obj;
                // Indeterminate mode is switched off first so that the determinate value set next
                // is the one shown.
                indicator.setIndeterminate(false);
                indicator.setProgress(i2);
                return;
            case 4:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                // setState settles the sheet's view to the state once it is laid out.
                sideSheetBehavior.setState(i2);
                return;
            default:
                // Sets the position, then posts a follow-up task to the content view so it runs on
                // a later pass of the view's message queue. A null binding throws before anything
                // is posted.
                TextModeActivity textModeActivity = (TextModeActivity) obj;
                textModeActivity.setPosition(i2);
                TextModeBinding binding = textModeActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.contentView.post(new TextModeRunnable(textModeActivity, 0));
                return;
        }
    }
}
