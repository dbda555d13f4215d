package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on a destructive button before it may be pressed: the label shows the seconds left,
 * "Label (3)", and at the end the plain label returns and the button is enabled.
 */
public final class WipeCountDownTimer extends CountDownTimer {
    public static final long DURATION_MS = 5000L;

    public final Button button;
    public final String label;

    public WipeCountDownTimer(Button button, String label) {
        super(DURATION_MS, 1000L);
        this.button = button;
        this.label = label;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = (millisUntilFinished + 999L) / 1000L;
        button.setText(label + " (" + seconds + ")");
    }

    @Override
    public void onFinish() {
        button.setText(label);
        button.setEnabled(true);
    }
}
