/*
 * On every progress change, shows a seek bar's value shifted by a fixed offset in a text view;
 * touch start and stop do nothing.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

public final class SeekBarLabelListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView valueView;
    public final int offset;
    public final SeekBar seekBar;

    public SeekBarLabelListener(TextView valueView, int offset, SeekBar seekBar) {
        this.valueView = valueView;
        this.offset = offset;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SeekBarLabelListener self = this;
        TextView tv = self.valueView;
        int minValue = self.offset;
        StringBuilder sb = new StringBuilder();
        // Reads the stored seek bar rather than the callback argument; progress 3 with offset 1
        // shows "4".
        sb.append(self.seekBar.getProgress() + minValue);
        CharSequence text = sb.toString();
        tv.setText(text);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
