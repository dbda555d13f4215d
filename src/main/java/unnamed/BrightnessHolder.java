package unnamed;

import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The reader's own screen brightness: a slider (0-100 %) whose changes SeekBarChangeHandler kind 0
 * turns into the window's brightness, shown as a percentage in the bar's value text while it is
 * open. reset() gives the brightness back to the system.
 */
public final class BrightnessHolder {
    public final MainActivity activity;
    public final ActivityBinding binding;

    public BrightnessHolder(MainActivity activity, ActivityBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    /** Opens the slider, set to the current brightness (50 % while the system decides). */
    public void show() {
        SeekBar seekBar = new SeekBar(this.activity);
        seekBar.setMax(100);
        int percent = currentPercent();
        seekBar.setProgress(percent);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(0, this));
        this.binding.valueText.setText(percent + "%");
        this.binding.valueText.setVisibility(View.VISIBLE);
        new MaterialAlertDialogBuilder(this.activity)
                .setTitle(R.string.brightness)
                .setView(AnnotationController.padded(this.activity, seekBar))
                .setPositiveButton(R.string.done, null)
                .setNeutralButton(R.string.brightness_system, (dialog, which) -> reset())
                .setOnDismissListener(dialog -> {
                    // Then the value text shows the speed again where the speed buttons show (auto-scroll), and goes otherwise.
                    if (this.binding.increaseButton.getVisibility() == View.VISIBLE) {
                        this.activity.reader.autoScroll.showControls();
                    } else {
                        this.binding.valueText.setVisibility(View.GONE);
                    }
                })
                .show();
    }

    /** The system decides the brightness again. */
    public void reset() {
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        this.activity.getWindow().setAttributes(attributes);
    }

    /**
     * The slider position of the window's brightness: the inverse of the curve in
     * SeekBarChangeHandler (square below 50 %, exponential above).
     */
    private int currentPercent() {
        float brightness = this.activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            return 50;
        }
        double f = brightness * 12.0d;
        double x = f <= 1.0d ? 0.5d * Math.sqrt(f) : 0.17883277d * Math.log(f - 0.28466892d) + 0.5599107d;
        return (int) Math.round(Math.max(0.0d, Math.min(1.0d, x)) * 100.0d);
    }
}
