/*
 * Runnable that shows or hides a progress bar view by action: 0 shows it, any other value animates
 * the current drawable out and hides it. startTime records when a delayed show happened and is
 * reset to −1 on hide.
 */
package unnamed;

import android.os.SystemClock;

public final class ProgressBarTask implements Runnable {
    public final int action;
    public final ProgressBarView progressBar;

    public ProgressBarTask(ProgressBarView progressBarView, int i) {
        this.action = i;
        this.progressBar = progressBarView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // The show time is only recorded when a show delay is configured.
                if (this.progressBar.showDelay > 0) {
                    this.progressBar.startTime = SystemClock.uptimeMillis();
                }
                // 0 is View.VISIBLE.
                this.progressBar.setVisibility(0);
                return;
            default:
                ((DrawableBase) this.progressBar.getCurrentDrawable()).setAnimatedVisible(false, false, true);
                if ((this.progressBar.getProgressDrawable() == null || !this.progressBar.getProgressDrawable().isVisible()) && (this.progressBar.getIndeterminateDrawable() == null || !this.progressBar.getIndeterminateDrawable().isVisible())) {
                    // Visibility 4 is View.INVISIBLE, applied only when neither the progress nor
                    // the indeterminate drawable is still visible.
                    this.progressBar.setVisibility(4);
                }
                // −1 means the bar is not in a timed show.
                this.progressBar.startTime = -1L;
                return;
        }
    }
}
