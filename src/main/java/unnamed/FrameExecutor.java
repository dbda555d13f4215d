/*
 * Runs a submitted action during a draw of the activity's window. Once the activity's fully-drawn
 * reporter has reported, or a 10-second deadline has passed with nothing pending, it removes
 * itself as a draw listener. execute stores the action, then either invalidates the decor view
 * when posted is set, or posts a TaskRunnable2 for the next animation frame. onDraw runs and
 * clears the stored action. run does the removal and is posted rather than called from onDraw,
 * because ViewTreeObserver forbids removing a draw listener during draw dispatch.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

public final class FrameExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public final BaseActivity activity;
    public Runnable pendingAction;
    public boolean posted;
    public final long deadline;

    public FrameExecutor(BaseActivity activity) {
        this.activity = activity;
        // The deadline uses uptimeMillis and is fixed at 10000 ms after construction.
        this.deadline = SystemClock.uptimeMillis() + 10000;
    }

    @Override
    public final void execute(Runnable command) {
        // getClass() acts as a null check, throwing before pendingAction is overwritten.
        command.getClass();
        this.pendingAction = command;
        View rootView = this.activity.getWindow().getDecorView();
        rootView.getClass();
        if (this.posted) {
            // invalidate may only be called on the main thread; other threads must use
            // postInvalidate.
            if (RuntimeHelpers.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                rootView.invalidate();
                return;
            } else {
                rootView.postInvalidate();
                return;
            }
        }
        rootView.postOnAnimation(new TaskRunnable2(5, this));
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        Runnable next = this.pendingAction;
        if (next != null) {
            next.run();
            this.pendingAction = null;
            DrawReporter reporter = (DrawReporter) this.activity.fullyDrawnReporter.getValue();
            boolean reported;
            synchronized (reporter.lock) {
                reported = reporter.fullyDrawnReported;
            }
            if (reported) {
                // posted is cleared before the listener removal is queued.
                this.posted = false;
                this.activity.getWindow().getDecorView().post(this);
                return;
            }
        } else if (SystemClock.uptimeMillis() > this.deadline) {
            this.posted = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
