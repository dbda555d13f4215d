package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gitlab.dorleria.MjPdfReader.App;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.slider.Slider;
import com.google.android.material.timepicker.ClockFaceView;

import java.io.File;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.acra.ErrorReporter;

/**
 * Runs one of many small tasks chosen by kind. The runtime type of target must match the case, or
 * the cast throws ClassCastException. Any kind not listed falls through to the default case.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Advances every spring animation of the owner by one frame. The target's
                // weakSelf.owner is the object being driven.
                SpringAnimationOwner springAnimationOwner = (SpringAnimationOwner) ((SpringAnimationOwner) this.target).weakSelf.owner;
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList arrayList = springAnimationOwner.springAnimations;
                // This second timestamp is only compared against delayed start times. Elapsed time
                // for each step uses the first one.
                long uptimeMillis2 = SystemClock.uptimeMillis();
                int i = 0;
                boolean z = true;
                while (i < arrayList.size()) {
                    SpringAnimation springAnimation = (SpringAnimation) arrayList.get(i);
                    if (springAnimation != null) {
                        CompactMap startTimeMap = springAnimationOwner.startTimeMap;
                        Long l = (Long) startTimeMap.get(springAnimation);
                        // Animations whose delayed start still lies ahead are skipped this frame.
                        if (l == null || l.longValue() < uptimeMillis2) {
                            if (l != null) {
                                startTimeMap.remove(springAnimation);
                            }
                            long j = springAnimation.lastUpdateTime;
                            // On an animation's first frame there is no earlier time to measure
                            // from. So it only records the time and applies the current value,
                            // with no spring step.
                            if (j == 0) {
                                springAnimation.lastUpdateTime = uptimeMillis;
                                springAnimation.setPropertyValue(springAnimation.value);
                            } else {
                                springAnimation.lastUpdateTime = uptimeMillis;
                                float f = SpringAnimation.getConfig().timeScale;
                                // For example, 32 ms elapsed at timeScale 2 gives a 16 ms step. A
                                // timeScale of 0 gives Integer.MAX_VALUE instead of dividing by
                                // zero, which lets the spring run to rest.
                                long j2 = f == 0.0f ? Integer.MAX_VALUE : (long) ((uptimeMillis - j) / f);
                                // A pending final-position update snaps straight to the target
                                // with zero velocity. z stays true here, so the animation ends
                                // this frame.
                                if (springAnimation.pendingFinalPositionUpdate) {
                                    float f2 = springAnimation.pendingFinalPosition;
                                    // Float.MAX_VALUE marks that no new final position is waiting.
                                    if (f2 != Float.MAX_VALUE) {
                                        springAnimation.force.finalPosition = f2;
                                        springAnimation.pendingFinalPosition = Float.MAX_VALUE;
                                    }
                                    springAnimation.value = (float) springAnimation.force.finalPosition;
                                    springAnimation.velocity = 0.0f;
                                    springAnimation.pendingFinalPositionUpdate = false;
                                } else {
                                    float f3 = springAnimation.pendingFinalPosition;
                                    SpringForce springForce = springAnimation.force;
                                    if (f3 != Float.MAX_VALUE) {
                                        // The step is split in two: half toward the old final
                                        // position, then half toward the new one. For example, a
                                        // 16 ms step becomes two 8 ms steps.
                                        long j3 = j2 / 2;
                                        Offset computeOffset = springForce.computeOffset(springAnimation.value, springAnimation.velocity, j3);
                                        SpringForce springForce2 = springAnimation.force;
                                        springForce2.finalPosition = springAnimation.pendingFinalPosition;
                                        springAnimation.pendingFinalPosition = Float.MAX_VALUE;
                                        Offset computeOffset2 = springForce2.computeOffset(computeOffset.dx, computeOffset.dy, j3);
                                        springAnimation.value = computeOffset2.dx;
                                        springAnimation.velocity = computeOffset2.dy;
                                    } else {
                                        Offset computeOffset3 = springForce.computeOffset(springAnimation.value, springAnimation.velocity, j2);
                                        springAnimation.value = computeOffset3.dx;
                                        springAnimation.velocity = computeOffset3.dy;
                                    }
                                    float f4 = springAnimation.value;
                                    float f5 = springAnimation.minValue;
                                    springAnimation.value = Math.max(f4, f5);
                                    float f6 = springAnimation.maxValue;
                                    float min = Math.min(springAnimation.value, f6);
                                    springAnimation.value = min;
                                    float f7 = springAnimation.velocity;
                                    SpringForce springForce3 = springAnimation.force;
                                    springForce3.getClass();
                                    // The spring counts as settled only when both speed and
                                    // distance to the target are under their thresholds. It then
                                    // snaps to the target and ends.
                                    if (Math.abs(f7) < springForce3.velocityThreshold
                                            && Math.abs(min - (float) springForce3.finalPosition) < springForce3.valueThreshold) {
                                        springAnimation.value = (float) springAnimation.force.finalPosition;
                                        springAnimation.velocity = 0.0f;
                                        z = true;
                                    } else {
                                        z = false;
                                    }
                                }
                                // The value is clamped again here so the snap path also stays
                                // within [minValue, maxValue].
                                springAnimation.value = Math.min(springAnimation.value, springAnimation.maxValue);
                                springAnimation.value = Math.max(springAnimation.value, springAnimation.minValue);
                                springAnimation.setPropertyValue(springAnimation.value);
                                if (z) {
                                    springAnimation.endAnimationInternal(false);
                                }
                            }
                        }
                    }
                    i++;
                    z = true;
                }
                // Null entries are left in place during the loop so that indices stay stable. They
                // are removed afterwards, walking backwards so that each removal shifts only
                // entries already checked.
                if (springAnimationOwner.pendingRemoval) {
                    for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                        if (arrayList.get(size2) == null) {
                            arrayList.remove(size2);
                        }
                    }
                    // The releaser is only released when the list is empty, and only on API 33 or
                    // later.
                    if (arrayList.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        springAnimationOwner.releaser.release();
                    }
                    springAnimationOwner.pendingRemoval = false;
                }
                // The next frame is requested only while some animation remains. An empty list
                // stops the loop.
                if (arrayList.size() > 0) {
                    TaggedPair taggedPair = springAnimationOwner.choreographer;
                    TaskRunnable2 taskRunnable2 = springAnimationOwner.mainThreadUpdateRunnable;
                    ((Choreographer) taggedPair.primary).postFrameCallback(new FrameCallbackAdapter(taskRunnable2));
                    return;
                }
                return;
            case 1:
                HistoryStore historyStore = (HistoryStore) this.target;
                // listFiles returns null when the directory is missing or unreadable. Delete
                // results are ignored, and a non-empty subdirectory will not be removed.
                File[] files = new File(historyStore.context.getFilesDir(), "annotations").listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                return;
            case 2:
                Slider slider = (Slider) this.target;
                // An index of -1 leaves no thumb active.
                slider.setActiveThumbIndex(-1);
                slider.invalidate();
                return;
            case 3:
                ((CarouselLayoutManager) this.target).t0();
                return;
            case 4:
                ((SheetAnimator) this.target).start(true);
                return;
            case 5:
                FrameExecutor frameExecutor = (FrameExecutor) this.target;
                Runnable runnable = frameExecutor.pendingAction;
                // The action is cleared only after it runs. If it throws, it stays pending.
                if (runnable != null) {
                    runnable.run();
                    frameExecutor.pendingAction = null;
                    return;
                }
                return;
            case 6:
                MenuDispatcher.dispatch((MenuDispatcher) this.target);
                return;
            case 7:
                CrashReportHolder crashReportHolder = (CrashReportHolder) this.target;
                // Context.getDir creates the directory if needed. Mode 0 is MODE_PRIVATE.
                File dir = crashReportHolder.dialog.getDir("ACRA-unapproved", 0);
                dir.getClass();
                File[] listFiles = dir.listFiles();
                if (listFiles == null) {
                    listFiles = new File[0];
                }
                List sortedWith = ArrayHelpers.sortedWith(listFiles, new SortComparator(5));
                int size3 = sortedWith.size();
                for (int i2 = 0; i2 < size3; i2++) {
                    // A report that fails to delete is logged and skipped, and the rest are still
                    // attempted.
                    if (!((File) sortedWith.get(i2)).delete()) {
                        ErrorReporter errorReporter = CrashReporting.errorReporter;
                        Log.w("a", "Could not delete report : " + sortedWith.get(i2));
                    }
                }
                return;
            case 8:
                ViewAlphaTarget viewAlphaTarget = (ViewAlphaTarget) this.target;
                boolean isPopupShowing = viewAlphaTarget.popup.isPopupShowing();
                // updateShown runs before shown is overwritten, so it can still see the previous
                // value.
                viewAlphaTarget.updateShown(isPopupShowing);
                viewAlphaTarget.shown = isPopupShowing;
                return;
            case 9:
                EmojiFontRequest emojiFontRequest = (EmojiFontRequest) this.target;
                synchronized (emojiFontRequest.lock) {
                    // When no callback is set there is nothing to report to, so the fetch is
                    // skipped.
                    if (emojiFontRequest.callback == null) {
                        return;
                    }
                }
                try {
                    FetchResult fontProviderResult = emojiFontRequest.fetch();
                    int i3 = fontProviderResult.statusCode;
                    if (i3 == 2) {
                        synchronized (emojiFontRequest.lock) {
                        }
                    }
                    // Any non-zero status becomes an exception. The outer catch passes it to
                    // onError.
                    if (i3 != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + i3 + ")");
                    }
                    PageRenderQueue pageRenderQueue;
                    try {
                        int i4 = TraceSupport.tracingLevel;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        EmojiProcessor processor = emojiFontRequest.processor;
                        Context context = emojiFontRequest.context;
                        processor.getClass();
                        FetchResult[] fetchResultArr = {fontProviderResult};
                        TypefaceImpl typefaceImpl = TypefaceSupport.typefaceCompat;
                        Trace.beginSection(ColumnList.sectionName("TypefaceCompat.createFromFontInfo"));
                        Typeface createFromFontInfo;
                        try {
                            createFromFontInfo = TypefaceSupport.typefaceCompat.createFromFontInfo(context, fetchResultArr, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer openFile = CoroutineLauncher.openFile(emojiFontRequest.context, fontProviderResult.fontInfo);
                        // Both the mapped font file and the typeface are needed to build the
                        // metadata.
                        if (openFile == null || createFromFontInfo == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        // Each trace section is ended on both the normal path and the throwing
                        // path, so begin and end calls stay balanced.
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            pageRenderQueue = new PageRenderQueue(createFromFontInfo, MetadataReader.parse(openFile));
                        } catch (Throwable th) {
                            int i5 = TraceSupport.tracingLevel;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } catch (Throwable th) {
                        int i5 = TraceSupport.tracingLevel;
                        Trace.endSection();
                        throw th;
                    }
                    Trace.endSection();
                    // The callback is read under the lock. finish() runs after both success and
                    // failure.
                    synchronized (emojiFontRequest.lock) {
                        RuntimeSupport callback = emojiFontRequest.callback;
                        if (callback != null) {
                            callback.onSuccess(pageRenderQueue);
                        }
                    }
                    emojiFontRequest.finish();
                    return;
                } catch (Throwable th) {
                    synchronized (emojiFontRequest.lock) {
                        RuntimeSupport callback2 = emojiFontRequest.callback;
                        if (callback2 != null) {
                            callback2.onError(th);
                        }
                    }
                    emojiFontRequest.finish();
                    return;
                }
            case 10:
                UiFragment fragment = (UiFragment) this.target;
                fragment.stateHolder.store.restoreState(fragment.savedState);
                // Clearing savedState makes the restore happen only once.
                fragment.savedState = null;
                return;
            case 11:
                Iterator it = ((ChildManager) this.target).children.iterator();
                // At most one dispatch happens, and only when there is at least one child.
                if (it.hasNext()) {
                    it.next().getClass();
                    ErrorReporter2.dispatch();
                    return;
                }
                return;
            case 12:
                ScrollView scrollView = (ScrollView) this.target;
                // 8 is View.GONE. Alpha and translation are reset so the view shows fully opaque
                // and in place the next time it appears.
                scrollView.setVisibility(8);
                scrollView.setAlpha(1.0f);
                scrollView.setTranslationX(0.0f);
                return;
            case 13:
                View view = (LinearLayoutCompat) this.target;
                view.setVisibility(8);
                view.setAlpha(1.0f);
                return;
            case 14:
                FadeTarget fadeTarget = (FadeTarget) this.target;
                // This fades to transparent over 250 ms. Visibility is left unchanged.
                fadeTarget.view.animate().alpha(0.0f).setDuration(250L).start();
                return;
            case 15:
                ResultCallback resultCallback = (ResultCallback) this.target;
                // A null target is allowed and does nothing.
                if (resultCallback != null) {
                    resultCallback.onResult(null);
                    return;
                }
                return;
            case 16:
                MaterialButton.a((MaterialButton) this.target);
                return;
            case 17:
                Presenter presenter = ((PresenterHolder) this.target).presenter;
                if (presenter instanceof Refreshable) {
                    ((Refreshable) presenter).refresh();
                    return;
                }
                return;
            case 18:
                ActivityBinding activityBinding = (ActivityBinding) ((FullScreenOverlayController) this.target).binding;
                activityBinding.progressBar.setIndeterminate(false);
                activityBinding.progressBar.setMax(100);
                return;
            case 19:
                DispatchGuard lifecycleCallback = (DispatchGuard) this.target;
                LifecycleTracker lifecycleTracker = lifecycleCallback.registry;
                // ON_PAUSE is sent only when nothing is resumed. ON_STOP is sent only after a
                // pause was sent, so stop never comes before pause.
                if (lifecycleCallback.resumedCount == 0) {
                    lifecycleCallback.pauseSent = true;
                    lifecycleTracker.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleCallback.startedCount == 0 && lifecycleCallback.pauseSent) {
                    lifecycleTracker.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    lifecycleCallback.stopSent = true;
                    return;
                }
                return;
            case 20:
                ((ClockFaceView) this.target).o();
                return;
            case 21:
                ToastHolder toastHolder = (ToastHolder) this.target;
                // The thread gets its own Looper so the Toast can be shown off the main thread.
                // loop() blocks until that looper is quit.
                Looper.prepare();
                App app = toastHolder.app;
                try {
                    Toast.makeText(app, "Warning: Acra may behave differently with a debugger attached", 1).show();
                } catch (RuntimeException e) {
                    ErrorReporter reporter = CrashReporting.errorReporter;
                    Log.w("a", "Could not send crash Toast", e);
                }
                Looper.loop();
                return;
            case 22:
                SearchActivity searchActivity = (SearchActivity) this.target;
                int i6 = searchActivity.savedPosition;
                // -1 means no saved position, so the intent extra is used instead, which also
                // defaults to -1.
                if (i6 == -1) {
                    i6 = searchActivity.getIntent().getIntExtra("searchResultPositionKey", -1);
                }
                if (i6 != -1) {
                    // Out-of-range positions are logged and ignored. For example, position 5 with
                    // 5 items is rejected.
                    if (i6 < 0 || i6 >= searchActivity.adapter.getItemCount()) {
                        Log.e(ClassReflection.getOrCreateKotlinClass(SearchActivity.class).getSimpleName(), "restorePositionInList error: attempted to scroll to invalid position " + i6 + " in RecyclerView");
                        return;
                    }
                    Log.d(ClassReflection.getOrCreateKotlinClass(SearchActivity.class).getSimpleName(), "restorePositionInList: " + i6);
                    PageRenderQueue pageRenderQueue2 = searchActivity.binding;
                    if (pageRenderQueue2 == null) {
                        RuntimeSupport.throwUninitialized("binding");
                        throw null;
                    }
                    LayoutManagerBase layoutManager = ((RecyclerView) pageRenderQueue2.recyclerView).getLayoutManager();
                    // Only a LinearLayoutManager is scrolled. Any other layout manager is left
                    // alone.
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        linearLayoutManager.i1(i6, searchActivity.scrollOffset);
                        return;
                    }
                    return;
                }
                return;
            case 23:
                ((Repository) this.target).results.clear();
                return;
            case 24:
                PageCycler pageCycler = (PageCycler) this.target;
                pageCycler.pendingMatch = null;
                TextView textView = pageCycler.countView;
                if (textView != null) {
                    // The pending match is cleared even when there is no count view to reset.
                    textView.setText(pageCycler.context.getString(R.string.results));
                    return;
                }
                return;
            case 25:
                ((EditText) this.target).requestFocus();
                return;
            case 26:
                BackupPresenter backupPresenter = (BackupPresenter) this.target;
                // cancel() is called only while the presenter is active.
                if (backupPresenter.isActive()) {
                    backupPresenter.cancel();
                    return;
                }
                return;
            case 27:
                SheetStateUpdater sheetStateUpdater = (SheetStateUpdater) this.target;
                // The flag is cleared first so that requestUpdate can schedule again.
                sheetStateUpdater.scheduled = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetStateUpdater.behavior;
                DragHelper dragHelper = sideSheetBehavior.j;
                // While the drag helper is still settling, the update is rescheduled. Only
                // afterwards, and only when i is 2, is pendingState applied.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sheetStateUpdater.requestUpdate(sheetStateUpdater.pendingState);
                    return;
                } else if (sideSheetBehavior.i == 2) {
                    sideSheetBehavior.x(sheetStateUpdater.pendingState);
                    return;
                } else {
                    return;
                }
            case 28:
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.target;
                int[] iArr = SwipeRefreshLayout.L;
                swipeRefreshLayout.l();
                return;
            default:
                // The view is removed only when its parent is a ViewGroup.
                View view2 = ((ColorState) this.target).view;
                ViewParent parent = view2.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view2);
                    return;
                }
                return;
        }
    }
}
