/*
 * Handles slider changes in two modes chosen by kind. Kind 0 turns a percentage slider into window
 * brightness and shows the percentage. Any other kind drives a SeekBarPreference. A touch flag set
 * on drag start and cleared on drag end decides whether moves commit the value or only update the
 * label.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.preference.SeekBarPreference;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 means a brightness slider whose target is a BrightnessHolder; any other value means the
     * target is a SeekBarPreference.
     */
    public final int kind;
    public final Object target;
    /** For a preference slider: true while the user drags it. */
    private boolean trackingTouch;

    public SeekBarChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void releaseBar(SeekBar seekBar) {
    }

    private final void resetBar(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Activity activity;
        switch (this.kind) {
            case 0:
                if (seekBar != null && fromUser) {
                    BrightnessHolder binding = (BrightnessHolder) this.target;
                    ((ActivityBinding) binding.binding).valueText.setText(progress + "%");
                    activity = (MainActivity) binding.activity;
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    // Maps the slider percentage onto a non-linear brightness curve.
                    float f = MathUtils.clamp(progress, 0, 100) / 100.0f;
                    // Lower half is squared, upper half exponential; both meet near 1 at 50%.
                    // Example: 25 gives 0.25, then (0.5)^2 = 0.25; 100 gives
                    // exp((1-0.5599107)/0.17883277) + 0.2847 ≈ 11.72 + 0.28 ≈ 12.0.
                    if (f <= 0.5f) {
                        f = (float) Math.pow(f / 0.5f, 2.0d);
                    } else {
                        double d = (f - 0.5599107f) / 0.17883277f;
                        f = (float) Math.exp(d) + 0.28466892f;
                    }
                    // Scales the 0..12 curve to the 0..1 window range, so 25% becomes 0.25/12 ≈
                    // 0.021 and 100% becomes about 1.0.
                    attributes.screenBrightness = MathUtils.clamp(f, 0.0f, 12.0f) / 12.0f;
                    // The attributes object was changed in place; setAttributes is what makes the
                    // window apply it.
                    activity.getWindow().setAttributes(((MainActivity) activity).getWindow().getAttributes());
                }
                break;
            default:
                SeekBarPreference preference = (SeekBarPreference) this.target;
                // Slider progress starts at 0, so the preference minimum is added; with min 10,
                // progress 5 means value 10 + 5 = 15.
                int value = progress + preference.getMin();
                // Commits only for user moves, and mid-drag only if the preference updates
                // continuously. The change listener can veto the new value.
                if (fromUser && (preference.getUpdatesContinuously() || !this.trackingTouch)) {
                    if (preference.callChangeListener(value)) preference.setValue(value);
                    break;
                } else {
                    // Otherwise only the label next to the slider shows the pending value.
                    TextView textView = ((View) seekBar.getParent()).findViewById(androidx.preference.R.id.seekbar_value);
                    if (textView != null) {
                        textView.setText(String.valueOf(value));
                    }
                }
                break;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                return;
            default:
                this.trackingTouch = true;
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                return;
            default:
                SeekBarPreference preference = (SeekBarPreference) this.target;
                // The drag is over, so the final position is committed here if the preference does
                // not already hold it.
                this.trackingTouch = false;
                int progress = seekBar.getProgress();
                int min = preference.getMin();
                int value = progress + min;
                // Skips the listener when the value is unchanged, which happens after continuous
                // updates already stored it.
                if (value != preference.getValue()) {
                    if (preference.callChangeListener(value)) preference.setValue(value);
                    return;
                }
                return;
        }
    }
}
