package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;

import java.util.Locale;

/**
 * Auto-scroll of the reader: while state.active is set, the PDF view moves on by speed x 50 px per
 * second on every animation frame (CallbackRunnable kind 1 is the frame). The speed (1 to 20) is
 * set with the decrease/increase buttons of the bottom bar, which repeat while held
 * (RepeatPressRunnable), shown in its value text and kept with the document's record. Scrolling
 * stops by itself at the end of the document.
 */
public final class OverlayController {
    public static final int MIN_SPEED = 1;
    public static final int MAX_SPEED = 20;

    public final ActivityBinding binding;
    public final AnnotationState state;
    /** The view frames and repeats are posted on. */
    public final View view;
    /** The frame that is posted while scrolling. */
    public final CallbackRunnable task;

    /** The speed step shown to the user. */
    public int value;
    /** The speed the frame uses (value as a double). */
    public double speed;
    /** While set, frames do nothing. */
    public boolean paused;
    /** A frame is posted and not yet run. */
    public boolean scheduled;
    /** System.nanoTime() of the last frame, 0 before the first one. */
    public long lastTime;
    /** System.currentTimeMillis() of the last loadPages() call. */
    public long lastUpdate;
    /** The repeat of a held speed button, null when none is held. */
    public RepeatPressRunnable repeatRunnable;

    public OverlayController(ActivityBinding binding, AnnotationState state, int initialSpeed) {
        this.binding = binding;
        this.state = state;
        this.view = binding.pdfView;
        this.task = new CallbackRunnable(1, this);
        apply(initialSpeed, false);
        setUpStepButton(binding.decreaseButton, false);
        setUpStepButton(binding.increaseButton, true);
        hideControls();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setUpStepButton(View button, boolean up) {
        button.setOnClickListener(v -> apply(stepValue(this.value, up), true));
        button.setOnLongClickListener(v -> {
            this.repeatRunnable = new RepeatPressRunnable(this, up);
            this.view.postDelayed(this.repeatRunnable, 100L);
            return true;
        });
        button.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && this.repeatRunnable != null) {
                this.view.removeCallbacks(this.repeatRunnable);
                this.repeatRunnable = null;
            }
            return false;
        });
    }

    /** The next speed step up or down (apply keeps it within MIN_SPEED..MAX_SPEED). */
    public static int stepValue(int value, boolean up) {
        return up ? value + 1 : value - 1;
    }

    /** Sets the speed step and shows it; fromUser is true when the user changed it. */
    public void apply(int newValue, boolean fromUser) {
        int clamped = Math.max(MIN_SPEED, Math.min(MAX_SPEED, newValue));
        this.value = clamped;
        this.speed = clamped;
        this.binding.valueText.setText(String.format(Locale.getDefault(), "%d", clamped));
        if (fromUser) {
            ReaderJobs.saveAutoScrollSpeed(this);
        }
        if (fromUser && this.state.active) {
            // A new speed starts from this frame on, without a jump for the time gone by.
            this.lastTime = 0;
        }
    }

    /**
     * Whether the view can still move in the direction of the given speed: forward (towards the
     * end) for a positive one.
     */
    public boolean canScrollDirection(double speed) {
        PDFView pdfView = this.binding.pdfView;
        if (pdfView.getPdfFile() == null || pdfView.getPageCount() == 0) {
            return false;
        }
        float position = pdfView.getPositionOffset();
        return speed > 0 ? position < 0.9999f : position > 0.0001f;
    }

    /**
     * Starts scrolling from the current position and shows the speed buttons; the speed kept with
     * the document's record takes over once read.
     */
    public void start() {
        if (!canScrollDirection(this.speed)) {
            return;
        }
        this.state.active = true;
        this.paused = false;
        this.lastTime = 0;
        this.lastUpdate = 0;
        this.binding.autoScrollButton.setChecked(true);
        showControls();
        schedule();
        ReaderJobs.loadAutoScrollSpeed(this);
    }

    /** Stops scrolling; the speed buttons stay until hideControls(). */
    public void stop() {
        this.state.active = false;
        this.scheduled = false;
        this.view.removeCallbacks(this.task);
        this.binding.autoScrollButton.setChecked(false);
        if (this.repeatRunnable != null) {
            this.view.removeCallbacks(this.repeatRunnable);
            this.repeatRunnable = null;
        }
    }

    /** Starts or stops auto-scroll (the fullscreen auto-scroll button). */
    public void toggle() {
        if (this.state.active) {
            stop();
            hideControls();
        } else {
            start();
        }
    }

    /** Holds auto-scroll still and hides its controls (while the document is reloaded). */
    public void hide() {
        this.paused = true;
        hideControls();
    }

    /** Lets a held auto-scroll go on, with its controls. */
    public void show() {
        this.paused = false;
        if (this.state.active) {
            this.lastTime = 0;
            showControls();
            schedule();
        }
    }

    /** Shows the speed buttons and the speed between them (the brightness slider uses the same text). */
    public void showControls() {
        apply(this.value, false);
        this.binding.decreaseButton.setVisibility(View.VISIBLE);
        this.binding.valueText.setVisibility(View.VISIBLE);
        this.binding.increaseButton.setVisibility(View.VISIBLE);
    }

    public void hideControls() {
        this.binding.decreaseButton.setVisibility(View.GONE);
        this.binding.valueText.setVisibility(View.GONE);
        this.binding.increaseButton.setVisibility(View.GONE);
    }

    private void schedule() {
        if (this.state.active && !this.scheduled) {
            this.scheduled = true;
            this.view.postOnAnimation(this.task);
        }
    }
}
