/*
 * Forwards key presses on a SeekBarPreference's row to its SeekBar, so the slider can be moved
 * from a keyboard or D-pad.
 */
package unnamed;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.preference.SeekBarPreference;

public final class SeekBarKeyListener implements View.OnKeyListener {
    public final SeekBarPreference preference;

    public SeekBarKeyListener(SeekBarPreference seekBarPreference) {
        this.preference = seekBarPreference;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key-down events (action 0) are forwarded; everything else returns false.
        if (keyEvent.getAction() == 0) {
            SeekBarPreference seekBarPreference = this.preference;
            // DPAD_LEFT (21) and DPAD_RIGHT (22) pass only when the preference is adjustable.
            // DPAD_CENTER (23) and ENTER (66) never pass, so they return false and fall to default
            // handling.
            if ((seekBarPreference.mAdjustable || keyCode != 21 && keyCode != 22) && keyCode != 23 && keyCode != 66) {
                View seekBar = seekBarPreference.mSeekBar;
                // Without a bound SeekBar the key is logged and left unhandled.
                if (seekBar == null) {
                    Log.e("SeekBarPreference", "SeekBar view is null and hence cannot be adjusted.");
                    return false;
                }
                return seekBar.onKeyDown(keyCode, keyEvent);
            }
        }
        return false;
    }
}
