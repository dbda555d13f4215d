/*
 * Handles a preference click by building a dialog in code and showing it: a centred value label
 * above a SeekBar. The float range is rounded to whole numbers, and the bar's progress is stored
 * offset by min. The label and bar go to SeekBarLabelListener. A PreferenceChangeListener is
 * created from the stored callback, host, preference, key and position on each click. It goes,
 * with the bar, min and default, to a DialogShowListener that runs when the dialog appears.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

// SeekBarDialogListener - preference click listener that builds the custom seekbar dialog
public final class SeekBarDialogListener implements Preference.OnPreferenceClickListener {
    /**
     * Source of dp conversion and of the BackupPresenter whose context builds every view.
     */
    public final HideDelayOptions host;
    public final int titleRes;
    /**
     * Rounded and clamped into the range only to set the starting position.
     */
    public final float currentValue;
    public final float defaultValue;
    public final float minValue;
    public final float maxValue;
    public final Function1 callback;
    public final Preference preference;
    public final String key;
    public final int position;


    public SeekBarDialogListener(HideDelayOptions hd, int titResId, float currentValue, float defaultValue, float minValue, float maxValue, Function1 callback, Preference preference, String key, int position) {
        this.host = hd;
        this.titleRes = titResId;
        this.currentValue = currentValue;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.callback = callback;
        this.preference = preference;
        this.key = key;
        this.position = position;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        showSeekBarDialog(preference);
        return true;
    }

    public void showSeekBarDialog(final Preference preference) {
        // A new change listener is built for every dialog shown.
        final PreferenceChangeListener changeListener = new PreferenceChangeListener(callback, host, this.preference, key, position);
        HideDelayOptions hd= this.host;
        hd.getClass();
        // Rounding example: minValue 0.4 gives 0, and maxValue 9.6 gives 10.
        int min = MathKt.roundToInt(minValue);
        int max = MathKt.roundToInt(maxValue);
        BackupPresenter owner = hd.host;
        TextView progressLabel = new TextView(owner.requireContext());
        progressLabel.setTextAlignment(4);
        SeekBar seekBar = new SeekBar(owner.requireContext());
        // The bar runs from 0 to max-min, so min 2 and max 10 give progress 0 to 8.
        seekBar.setMax(max - min);
        // Example with min 2 and max 10: currentValue 12.3 rounds to 12, is clamped to 10, and
        // gives progress 8, so the label shows "10".
        seekBar.setProgress(RangesKt.coerceIn(MathKt.roundToInt(currentValue), min, max) - min);
        progressLabel.setText(String.valueOf(seekBar.getProgress() + min));
        seekBar.setOnSeekBarChangeListener(new SeekBarLabelListener(progressLabel, min, seekBar));
        LinearLayout seekBarLayout = new LinearLayout(owner.requireContext());
        // 1 is LinearLayout.VERTICAL, and the LayoutParams below use -1 (MATCH_PARENT) and -2
        // (WRAP_CONTENT).
        seekBarLayout.setOrientation(1);
        seekBarLayout.setPadding(hd.dp(24), hd.dp(16), hd.dp(24), 0);
        seekBarLayout.addView(progressLabel, new LinearLayout.LayoutParams(-1, -2));
        seekBarLayout.addView(seekBar, new LinearLayout.LayoutParams(-1, -2));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner.requireContext());
        builder.setTitle(this.titleRes);
        builder.setView(seekBarLayout);
        // All three buttons are created without click handlers here.
        builder.setPositiveButton(R.string.apply, null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setNeutralButton(R.string.reset, null);
        AlertDialog alertDialog = builder.create();
        // Attached before show() so the listener is in place when the show event fires.
        alertDialog.setOnShowListener(new DialogShowListener(alertDialog, changeListener, min, seekBar, defaultValue));
        alertDialog.show();
    }
}
