/*
 * Runs one of several deferred UI actions on the target object, chosen by the integer type given
 * at construction; each case casts the target to the class it expects. Types with no case of their
 * own go to the default, which aborts a ViewDragHelper. Type 16 turns the runnable into a render
 * worker: it drains a RenderQueue and posts results back to the PDF view through ViewCallback, so
 * it is meant for a background thread. Type 1 is one frame of an auto-scroll that reposts the
 * controller's task with postOnAnimation while scrolling is still possible. It uses the
 * controller's scheduled flag so it does not post itself twice.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PageRenderer;
import com.github.barteksc.pdfviewer.RenderHost;
import com.github.barteksc.pdfviewer.RenderLoop;
import com.github.barteksc.pdfviewer.RenderQueue;
import com.github.barteksc.pdfviewer.RenderResult;
import com.github.barteksc.pdfviewer.RenderTask;
import com.github.barteksc.pdfviewer.ViewCallback;
import com.github.barteksc.pdfviewer.exception.ProcessingException;
import com.github.barteksc.pdfviewer.model.PagePiece;
import com.github.barteksc.pdfviewer.scroll.ScrollHandleView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

public final class CallbackRunnable implements Runnable {

    /**
     * Selects the branch of run(); for example 3 hides a scroll handle, while a value such as 20
     * or -1 falls to the default branch.
     */
    public final int type;
    /**
     * Object the chosen branch acts on; a target of the wrong class for the type fails with
     * ClassCastException when run.
     */
    public final Object target;

    public CallbackRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    // Takes render tasks from the queue until the loop stops, posting results back to the PDF view.
    private void runRenderLoop() {
        // The outer loop re-checks running after each task or failure, so clearing it ends the
        // worker once the current task is done; each pass of the inner loop handles at most one
        // task and then breaks out.
        RenderLoop renderPage = (RenderLoop) target;
        while (renderPage.running) {
            RenderQueue queue = (RenderQueue) renderPage.queue;
            while (true) {
                RenderTask task;
                taken:
                {
                    // First attempt under the queue lock: a stopped queue leaves task null, which
                    // ends the worker; otherwise the next queued task is taken if there is one.
                    synchronized (queue) {
                        boolean stopped = queue.stopped;
                        task = null;
                        if (stopped) {
                            break taken;
                        }
                        RenderTask next = queue.next();
                        if (next != null) {
                            task = next;
                            break taken;
                        }
                    }
                    // Nothing was ready, so a task is peeked outside the lock; if the queue has
                    // not stopped in the meantime, that task is added back before asking for the
                    // next task again.
                    RenderTask peeked = queue.peek();
                    synchronized (queue) {
                        if (!queue.stopped) {
                            if (peeked != null) {
                                queue.add(peeked);
                            }
                            RenderTask next = queue.next();
                            // With nothing ready, a non-null peek means the queue may have
                            // changed, so the take is retried at once; only an empty peek makes
                            // the thread wait until the queue is notified.
                            if (next == null) {
                                if (peeked != null) {
                                    continue;
                                }
                                try {
                                    queue.wait();
                                } catch (InterruptedException interrupted) {
                                    // Restores the interrupt flag and leaves with task still null,
                                    // so the worker returns.
                                    Thread.currentThread().interrupt();
                                    break taken;
                                }
                                continue;
                            }
                            task = next;
                        }
                    }
                }
                // Null here means the queue stopped or the wait was interrupted.
                if (task == null) {
                    return;
                }
                RenderResult result;
                // Each failure removes the task from the queue and goes back to the outer loop;
                // only a ProcessingException reaches the view, as ViewCallback type 10 posted to
                // its thread, while runtime errors and OutOfMemoryError are only logged.
                try {
                    result = ((PageRenderer) renderPage.renderer).render(task);
                } catch (ProcessingException processingException) {
                    ((RenderQueue) renderPage.queue).remove(task);
                    RenderHost host = (RenderHost) renderPage.host;
                    ((PDFView) host.view).post(new ViewCallback(10, host, processingException));
                    break;
                } catch (RuntimeException runtimeException) {
                    ((RenderQueue) renderPage.queue).remove(task);
                    Log.e("te", "runTask: rendering task failed", runtimeException);
                    break;
                } catch (OutOfMemoryError outOfMemoryError) {
                    ((RenderQueue) renderPage.queue).remove(task);
                    Log.e("te", "runTask: out of memory while rendering", outOfMemoryError);
                    break;
                }
                ((RenderQueue) renderPage.queue).remove(task);
                // A retry is scheduled only while the task is not cancelled and the loop still
                // runs; otherwise the result falls through to the piece handling below.
                if (result.retry && !task.cancelled && renderPage.running) {
                    ((RenderQueue) renderPage.queue).reschedule(new RenderTask(task.page, task.width, task.height, task.x, task.y, task.scale, task.rotation, task.quality, task.flags, task.tag, task.priority, task.generation, task.left, task.top));
                    break;
                }
                // A non-null piece is posted to the view as ViewCallback type 9 while the loop
                // runs; once the loop has stopped, the piece goes to RenderLoop.reportError
                // instead.
                PagePiece part = (PagePiece) result.error;
                if (part != null) {
                    if (renderPage.running) {
                        RenderHost host = (RenderHost) renderPage.host;
                        ((PDFView) host.view).post(new ViewCallback(9, host, part));
                        break;
                    }
                    RenderLoop.reportError(part);
                }
                break;
            }
        }
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // The library's list auto-scroller (AutoScrollHelper) runs its own scroll frames;
                // its state is private to it, so nothing is left to do here.
                break;
            }
            case 1: {
                final OverlayController mPageManager = (OverlayController) target;
                // Cleared first so that this frame can post the next one further down; the flag
                // only records that a frame is pending.
                mPageManager.scheduled = false;
                final ActivityBinding dbHandler = mPageManager.binding;
                final AnnotationState activity = mPageManager.state;
                // An inactive state or a paused controller ends the run without reposting, so no
                // further frames follow from here.
                if (!activity.active || mPageManager.paused) {
                    break;
                }
                // When the view cannot scroll further in the current speed's direction, the
                // controller is stopped instead of moving.
                if (!mPageManager.canScrollDirection(mPageManager.speed)) {
                    mPageManager.stop();
                    break;
                }

                final long now3 = System.nanoTime();
                final long lastTime = mPageManager.lastTime;
                // A lastTime of 0 marks the first frame: that frame only records the time, so the
                // first move comes on the next frame.
                if (lastTime != 0) {
                    // Elapsed seconds since the last frame, capped at 0.1 so a long stall does not
                    // jump far; the step is speed × 50 × delta. For example, speed 2 over 0.016 s
                    // gives 1.6, and after a 0.5 s stall the cap gives 2 × 50 × 0.1 = 10.
                    double delta = (now3 - lastTime) / 1e9;
                    if (delta > 0.1D) delta = 0.1D;
                    final float scroll = (float) (mPageManager.speed * 50.0D * delta);
                    // The view's offsets fall as it moves towards the end, so a forward step is
                    // subtracted; right to left the end is at the left, where they rise.
                    if (!dbHandler.pdfView.isSwipeVertical()) {
                        final PDFView pdfv = dbHandler.pdfView;
                        pdfv.moveTo(pdfv.getCurrentXOffset() + (pdfv.isRightToLeft() ? scroll : -scroll), pdfv.getCurrentYOffset() + 0f);
                    } else {
                        final PDFView pdfv = dbHandler.pdfView;
                        pdfv.moveTo(pdfv.getCurrentXOffset() + 0f, pdfv.getCurrentYOffset() - scroll);
                    }
                    // The call on the view is throttled to once per 300 ms of wall time using
                    // lastUpdate; with lastUpdate at 1000, a frame at 1100 skips it, and one at
                    // 1320 makes it and sets lastUpdate to 1320.
                    final long now = System.currentTimeMillis();
                    if (now - mPageManager.lastUpdate >= 300L) {
                        mPageManager.lastUpdate = now;
                        dbHandler.pdfView.L();
                    }
                }
                // Stored after moving so the next frame measures its delta from this one.
                mPageManager.lastTime = now3;

                // Reposts for the next animation frame while scrolling can go on; if the state is
                // still active but the end has been reached, the controller is stopped instead.
                if (activity.active && mPageManager.canScrollDirection(mPageManager.speed)) {
                    if (!mPageManager.scheduled) {
                        mPageManager.scheduled = true;
                        dbHandler.pdfView.postOnAnimation(mPageManager.task);
                    }
                } else if (activity.active) {
                    mPageManager.stop();
                }
                break;
            }
            case 2: {
                // BottomSheetBehavior settles its sheet with its own (private) tracker; a stable
                // state is asked for again, while settling or dragging is left to the tracker.
                final BottomSheetBehavior behavior = (BottomSheetBehavior) target;
                final int sheetState = behavior.getState();
                if (sheetState != BottomSheetBehavior.STATE_SETTLING && sheetState != BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(sheetState);
                }
                break;
            }
            case 3: {
                ScrollHandleView scrollHeight = (ScrollHandleView) target;
                // The handle is hidden only while the user is not dragging it; a drag in progress
                // keeps it shown.
                if (!scrollHeight.isDragging) {
                    scrollHeight.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 4: {
                DialogFragment dialogHost = (DialogFragment) target;
                dialogHost.onDismiss(dialogHost.getDialog());
                break;
            }
            case 5: {
                Drawable sv2 = (Drawable) target;
                // Only animatable drawables are started, but every drawable is asked to redraw
                // itself.
                if (sv2 instanceof Animatable) {
                    ((Animatable) sv2).start();
                }
                sv2.invalidateSelf();
                break;
            }
            case 6: {
                View friend = (View) target;
                // Makes the view re-read its drawable state, so state-dependent drawables update.
                friend.refreshDrawableState();
                break;
            }
            case 7:
            case 9:
            case 11:
            case 12:
            case 15: {
                // Library-internal callbacks (ItemTouchHelper, LiveData and the like): their state
                // is private to the library classes, which run them themselves.
                break;
            }
            case 8: {
                // The fast scroller's hide runnable, on its animator's public API.
                ValueAnimator animation = (ValueAnimator) target;
                // A running animation is cancelled first; then it animates from the current value
                // to 0 over 500 ms.
                if (animation.isRunning()) {
                    animation.cancel();
                }
                // getAnimatedValue is cast to Float, so the animator must hold float values.
                animation.setFloatValues((Float) animation.getAnimatedValue(), 0);
                animation.setDuration(500);
                animation.start();
                break;
            }
            case 10: {
                // The fragment manager's commit runnable: runs the pending transactions.
                FragmentManager sendMessage = (FragmentManager) target;
                sendMessage.executePendingTransactions();
                break;
            }
            case 13: {
                final PDFView result = (PDFView) target;
                if (result.k != null) {
                    if (!result.q) {
                        result.L();
                    }
                }
                break;
            }
            case 14: {
                // Offers the preference list as a view that can take focus, through the ViewParent
                // callback on the list itself.
                final ViewGroup inclusive4 = ((PreferenceFragmentCompat) target).getListView();
                inclusive4.focusableViewAvailable(inclusive4);
                break;
            }
            case 16:
                runRenderLoop();
                break;
            case 17: {
                final StaggeredGridLayoutManager scrollDirection = (StaggeredGridLayoutManager) target;
                // Drops the layout manager's span assignments so the next layout assigns spans
                // anew.
                scrollDirection.invalidateSpanAssignments();
                break;
            }
            case 18: {
                // The layout must contain the end icon view; otherwise findViewById returns null
                // and the next call throws NullPointerException.
                final View endIcon = ((TextInputLayout) target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                endIcon.performClick();
                // Jumps the icon's drawables to their final state so the programmatic click leaves
                // no state animation running.
                endIcon.jumpDrawablesToCurrentState();
                break;
            }
            case 19: {
                Toolbar appCompatActionBar = (Toolbar) target;
                final Toolbar toolbar = appCompatActionBar;
                // Without an ActionMenuView child there is no overflow to show, so nothing
                // happens.
                final ActionMenuView source = menuViewOf(toolbar);
                if (source == null) {
                    break;
                }
                // The menu view's overflow presenter is not public; the view itself shows the overflow.
                source.showOverflowMenu();
                break;
            }
            default: {
                // Every type not listed above needs a ViewDragHelper target; abort ends any drag
                // or settle it has in progress.
                ViewDragHelper mButtonContent = (ViewDragHelper) target;
                mButtonContent.abort();
                break;
            }
        }
    }

    /** The toolbar's menu view (its ActionMenuView child), or null while it has none. */
    private static ActionMenuView menuViewOf(Toolbar toolbar) {
        // Scans the children in order and returns the first ActionMenuView, so a toolbar with
        // several returns the one at the lowest index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                return (ActionMenuView) toolbar.getChildAt(i);
            }
        }
        return null;
    }
}
