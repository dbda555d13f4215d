package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

/**
 * One Runnable serves many callbacks. type selects the branch, and target must be the class that
 * branch casts to, or run() throws ClassCastException.
 */
public final class CallbackRunnable implements Runnable {

    public final int type;
    public final Object target;

    public CallbackRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    // Takes render tasks from the queue until the loop stops, posting results back to the PDF view.
    private void runRenderLoop() {
        RenderLoop renderPage = (RenderLoop) target;
        // running is checked again after each task, because every path through the inner loop ends
        // in break or return.
        while (renderPage.running) {
            RenderQueue queue = (RenderQueue) renderPage.queue;
            while (true) {
                RenderTask task;
                taken:
                {
                    // First try under the lock. A stopped queue leaves task null, which ends the
                    // loop.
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
                    // The head is peeked outside the lock, then re-added under the lock before
                    // taking the next task. If nothing is taken but a task was peeked, the loop
                    // retries. If both are empty, it waits for a notify.
                    RenderTask peeked = queue.peek();
                    synchronized (queue) {
                        if (!queue.stopped) {
                            if (peeked != null) {
                                queue.add(peeked);
                            }
                            RenderTask next = queue.next();
                            if (next == null) {
                                if (peeked != null) {
                                    continue;
                                }
                                try {
                                    queue.wait();
                                } catch (InterruptedException interrupted) {
                                    // Interruption restores the thread's flag and leaves task
                                    // null, so the loop returns.
                                    Thread.currentThread().interrupt();
                                    break taken;
                                }
                                continue;
                            }
                            task = next;
                        }
                    }
                }
                // task is null only after a stop or an interrupt.
                if (task == null) {
                    return;
                }
                RenderResult result;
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
                // Retry queues a fresh copy with the same fields, but only if the task was not
                // cancelled and the loop is still running.
                if (result.retry && !task.cancelled && renderPage.running) {
                    ((RenderQueue) renderPage.queue).reschedule(new RenderTask(task.page, task.width, task.height, task.x, task.y, task.scale, task.rotation, task.quality, task.flags, task.tag, task.priority, task.generation, task.left, task.top));
                    break;
                }
                // The piece is read from result.error. While running it is posted to the view;
                // after a stop it goes to reportError.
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
                HoverListView replyScope = ((FlingRunnable) target).view;
                FadeTimeline recyclerView = ((FlingRunnable) target).timeline;
                if (((FlingRunnable) target).running) {
                    // First frame only: the timeline starts now with no hold and holdAlpha 0.5.
                    if (((FlingRunnable) target).needsStart) {
                        ((FlingRunnable) target).needsStart = false;
                        recyclerView.startTime = AnimationUtils.currentAnimationTimeMillis();
                        recyclerView.holdStartTime = -1;
                        recyclerView.endTime = recyclerView.startTime;
                        recyclerView.holdAlpha = 0.5F;
                    }
                    // Scrolling continues while no hold has started, or the hold has not run
                    // longer than holdDuration, and the list can still scroll. Otherwise running
                    // is cleared and no new frame is posted.
                    if ((recyclerView.holdStartTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= recyclerView.holdStartTime + recyclerView.holdDuration) && ((FlingRunnable) target).canScroll()) {
                        if (((FlingRunnable) target).needsCancel) {
                            ((FlingRunnable) target).needsCancel = false;
                            long eventTime = SystemClock.uptimeMillis();
                            MotionEvent mUpTouchListener = MotionEvent.obtain(eventTime, eventTime, 3, 0.0f, 0.0f, 0);
                            replyScope.onTouchEvent(mUpTouchListener);
                            mUpTouchListener.recycle();
                        }
                        if (recyclerView.endTime == 0) {
                            // endTime is set when the timeline starts, so it is zero only if the
                            // timeline was never started.
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        } else {
                            long time = AnimationUtils.currentAnimationTimeMillis();
                            // (-4.0s^2+4.0s) * time * endAlpha
                            float mContentBottom = recyclerView.getAlpha(time);
                            // Worked example: alpha 0.5 gives a factor of 1.0. With a 16 ms frame
                            // and endAlpha 2, the list scrolls 32 px.
                            long timeDelta = time - recyclerView.endTime;
                            recyclerView.endTime = time;
                            int inclusive = (int) (timeDelta * (-4.0f * mContentBottom * mContentBottom + 4.0f * mContentBottom) * recyclerView.endAlpha);
                            ((FlingRunnable) target).recyclerView.scrollListBy(inclusive);
                            WeakHashMap width = ViewCacheRegistry.cache;
                            // Reposting on every animation frame keeps the scroll going until one
                            // of the checks above fails.
                            replyScope.postOnAnimation(this);
                        }
                    } else {
                        ((FlingRunnable) target).running = false;
                    }
                }
                break;
            }
            case 1: {
                final OverlayController mPageManager = (OverlayController) target;
                // The flag is cleared first so the repost check below can schedule the next frame.
                mPageManager.scheduled = false;
                final ActivityBinding dbHandler = mPageManager.host;
                final AnnotationState activity = mPageManager.state;
                if (!activity.active || mPageManager.paused) {
                    break;
                }
                if (!mPageManager.canScrollDirection(mPageManager.speed)) {
                    mPageManager.stop();
                    break;
                }

                final long now3 = System.nanoTime();
                final long lastTime = mPageManager.lastTime;
                // On the first frame lastTime is 0, so the time is only recorded and nothing
                // scrolls.
                if (lastTime != 0) {
                    double delta = (now3 - lastTime) / 1e9;
                    // A long gap is capped at 0.1 s. For example, after a 0.5 s pause at speed 3,
                    // the step is 3 * 50 * 0.1 = 15 px, not 75.
                    if (delta > 0.1D) delta = 0.1D;
                    final float scroll = (float) (mPageManager.speed * 50.0D * delta);
                    if (ReaderUtils.getOrientation(mPageManager.config).horizontal) {
                        final PDFView pdfv = dbHandler.pdfView;
                        pdfv.M(pdfv.n + scroll, pdfv.o + 0f);
                    } else {
                        final PDFView pdfv = dbHandler.pdfView;
                        pdfv.M(pdfv.n + 0f, pdfv.o + scroll);
                    }
                    final long now = System.currentTimeMillis();
                    // The view's L() call is throttled to at most once every 300 ms.
                    if (now - mPageManager.lastUpdate >= 300L) {
                        mPageManager.lastUpdate = now;
                        dbHandler.pdfView.L();
                    }
                }
                mPageManager.lastTime = now3;

                // The frame is reposted only while active and still able to scroll. An active
                // controller that cannot scroll further is stopped.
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
                ((SheetStateUpdater) target).scheduled = false;
                final BottomSheetBehavior behavior = (BottomSheetBehavior) ((SheetStateUpdater) target).behavior;
                final ViewDragTracker viewDragHelper = behavior.R;
                // During a drag the state change is deferred by requesting it again. Without a
                // drag it is applied only when behavior.Q is 2.
                if (viewDragHelper != null && viewDragHelper.isDragging()) {
                    ((SheetStateUpdater) target).requestUpdate(((SheetStateUpdater) target).pendingState);
                } else if (behavior.Q == 2) {
                    behavior.M(((SheetStateUpdater) target).pendingState);
                }
                break;
            }
            case 3: {
                ScrollHandleView scrollHeight = (ScrollHandleView) target;
                // The handle stays visible while it is being dragged.
                if (!scrollHeight.isDragging) {
                    scrollHeight.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 4: {
                DismissableDialog dialogHost = (DismissableDialog) target;
                dialogHost.onDismissListener.onDismiss(dialogHost.dialog);
                break;
            }
            case 5: {
                ButtonDrawable sv2 = (ButtonDrawable) target;
                sv2.setRunning(true);
                sv2.invalidateSelf();
                break;
            }
            case 6: {
                HoverListView friend = (HoverListView) target;
                friend.pressedItem = null;
                friend.drawableStateChanged();
                break;
            }
            case 7: {
                ScrollTask friendSource = (ScrollTask) target;
                friendSource.dispatchScroll();
                break;
            }
            case 8: {
                ValueAnimatorHolder friendTime = (ValueAnimatorHolder) target;
                ValueAnimator animation = friendTime.animator;
                switch (friendTime.state) {
                    // State 1 cancels the running animation and falls through. States 1 and 2 then
                    // animate from the current value to 0 over 500 ms and set state 3. Other
                    // states do nothing.
                    case 1:
                        animation.cancel();
                        // falls through
                    case 2:
                        friendTime.state = 3;
                        animation.setFloatValues((Float) animation.getAnimatedValue(), 0);
                        animation.setDuration(500);
                        animation.start();
                }
                break;
            }
            case 9: {
                TransitionHost friendAnimationType = (TransitionHost) target;
                if (friendAnimationType.pendingAnimation != null) {
                    friendAnimationType.resolveAdapter().getClass();
                }
                break;
            }
            case 10: {
                ChildManager sendMessage = (ChildManager) target;
                sendMessage.updateHidden(true);
                break;
            }
            case 11: {
                DragHelper message = (DragHelper) target;
                if (message.dragged == null) {
                    break;
                }
                long friend5 = System.currentTimeMillis();
                // Long.MIN_VALUE means no auto-scroll is in progress, so the elapsed time starts
                // at 0.
                long time = message.lastDragTime != Long.MIN_VALUE ? friend5 - message.lastDragTime : 0L;
                final LayoutManagerBase mo = message.recyclerView.getLayoutManager();
                if (message.bounds == null) {
                    message.bounds = new Rect();
                }
                View friend6 = message.dragged.view;
                Rect friend7 = message.bounds;
                RecyclerView manager = mo.recyclerView;
                if (manager == null) {
                    friend7.set(0, 0, 0, 0);
                } else {
                    Rect exception = manager.N(friend6);
                    friend7.set(exception);
                }

                int savedInstanceState = 0;
                int inclusive2 = 0;
                if (mo.scrollsHorizontally()) {
                    int exclusive = (int) (message.startX + message.dx);
                    // A negative value means the dragged view has passed the left padding edge.
                    // For example, startX + dx = 20, left inset 0 and padding 40 gives -20. This
                    // counts only when moving left.
                    int windowDecorActionBar = exclusive - message.bounds.left - message.recyclerView.getPaddingLeft();
                    if (message.dx < 0.0f && windowDecorActionBar < 0) {
                        savedInstanceState = windowDecorActionBar;
                    }

                    else if (message.dx > 0.0f) {
                        // A positive value is how far the view's right edge, including the inset,
                        // passes the right padding edge. This counts only when moving right.
                        int mDecorContentParent = exclusive + message.dragged.view.getWidth() + message.bounds.right - (message.recyclerView.getWidth() - message.recyclerView.getPaddingRight());
                        if (mDecorContentParent > 0) {
                            savedInstanceState = mDecorContentParent;
                        }
                    }
                }

                if (mo.scrollsVertically()) {
                    int exclusive2 = (int) (message.startY + message.dy);
                    int appCompatActionBar = exclusive2 - message.bounds.top - message.recyclerView.getPaddingTop();
                    if (message.dy < 0.0f && appCompatActionBar < 0) {
                        inclusive2 = appCompatActionBar;
                    }

                    else if (message.dy > 0.0f) {
                        int mOverlayActionBar = exclusive2 + message.dragged.view.getHeight() + message.bounds.bottom - (message.recyclerView.getHeight() - message.recyclerView.getPaddingBottom());
                        if (mOverlayActionBar > 0) {
                            inclusive2 = mOverlayActionBar;
                        }
                    }
                }

                if (savedInstanceState != 0) {
                    int draggedWidth = message.dragged.view.getWidth();
                    message.recyclerView.getWidth();
                    // The callback turns the raw overshoot into a scroll step, using the view size
                    // and the time since scrolling began.
                    savedInstanceState = message.callback.computeScroll(message.recyclerView, draggedWidth, savedInstanceState, time);
                }

                if (inclusive2 != 0) {
                    int draggedHeight = message.dragged.view.getHeight();
                    message.recyclerView.getHeight();
                    inclusive2 = message.callback.computeScroll(message.recyclerView, draggedHeight, inclusive2, time);
                }

                // With nothing to scroll, the timer resets and no further frame is posted.
                if (savedInstanceState == 0 && inclusive2 == 0) {
                    message.lastDragTime = Long.MIN_VALUE;
                    break;
                }
                if (message.lastDragTime == Long.MIN_VALUE) {
                    message.lastDragTime = friend5;
                }
                message.recyclerView.scrollBy(savedInstanceState, inclusive2);
                ViewHolderBase friend8 = message.dragged;
                if (friend8 != null) {
                    message.dispatchDragged(friend8);
                }

                // Pending runs are removed before reposting, so only one auto-scroll callback is
                // queued.
                message.recyclerView.removeCallbacks(message.scrollRunnable);
                RecyclerView inclusive3 = message.recyclerView;
                WeakHashMap warn = ViewCacheRegistry.cache;
                inclusive3.postOnAnimation(this);
                break;
            }
            case 12: {
                final Object activity2;
                // The pending value is swapped for EMPTY under the lock and delivered outside it,
                // so each value is delivered once.
                synchronized (((ResultHolder) target).lock) {
                    activity2 = ((ResultHolder) target).pending;
                    ((ResultHolder) target).pending = ResultHolder.EMPTY;
                }
                ((ResultHolder) target).deliver(activity2);
                break;
            }
            case 13: {
                final PDFView result = (PDFView) target;
                if (result.k != null) {
                    if (!result.q) {
                        result.L();
                        if (result.C0) {
                            result.R();
                        }
                    }
                }
                break;
            }
            case 14: {
                final ViewGroup inclusive4 = ((PagerHost) target).focusTarget;
                inclusive4.focusableViewAvailable(inclusive4);
                break;
            }
            case 15: {
                ScrollTarget sourceDirection = (ScrollTarget) target;
                sourceDirection.apply();
                break;
            }
            case 16:
                runRenderLoop();
                break;
            case 17: {
                final StaggeredGridLayoutManager scrollDirection = (StaggeredGridLayoutManager) target;
                scrollDirection.I0();
                break;
            }
            case 18: {
                final View endIcon = ((TextInputLayout) target).d.endIconView;
                endIcon.performClick();
                // Jumping the drawables after the click skips the pressed-state transition on the
                // icon.
                endIcon.jumpDrawablesToCurrentState();
                break;
            }
            case 19: {
                Toolbar appCompatActionBar = (Toolbar) target;
                final Toolbar toolbar = appCompatActionBar;
                final ActionMenuView source = toolbar.b;
                if (source == null) {
                    break;
                }
                final OverflowPresenter mCustomNavView = source.u;
                if (mCustomNavView != null) {
                    mCustomNavView.showOverflowMenu();
                }
                break;
            }
            default: {
                // Any type above 19 resets the drag tracker to state 0.
                ViewDragTracker mButtonContent = (ViewDragTracker) target;
                mButtonContent.setState(0);
                break;
            }
        }
    }
}
