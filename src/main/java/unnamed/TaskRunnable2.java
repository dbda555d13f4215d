/*
 * Bundles many small deferred actions into one Runnable type: the constructor stores a kind code
 * and a target, and run switches on the kind, casts the target to the type that case expects and
 * acts on it once, from animation frames and view resets to file cleanup and scroll restoration.
 * If the target's type doesn't match the kind, run throws ClassCastException. Any kind outside 0
 * to 28 falls to the default, which detaches the target view from its parent.
 */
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

import java.io.File;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import android.animation.Animator;

import androidx.appcompat.app.ActionBar;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.emoji2.text.EmojiCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.acra.ACRA;
import org.acra.ErrorReporter;

public final class TaskRunnable2 implements Runnable {
    /**
     * Picks the branch in run and is fixed at construction.
     */
    public final int kind;
    /**
     * The type run expects depends on kind, and kinds 5, 15 and 17 accept null.
     */
    public final Object target;

    public TaskRunnable2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // dynamicanimation's AnimationHandler frame callback: advances the animation by one
                // frame (SpringAnimation steps, clamps and ends itself when settled).
                ((DynamicAnimation) this.target).doAnimationFrame(SystemClock.uptimeMillis());
                return;
            case 1:
                HistoryStore historyStore = (HistoryStore) this.target;
                // listFiles returns null when the directory is missing or can't be read, and in
                // that case nothing is deleted.
                File[] files = new File(historyStore.context.getFilesDir(), "annotations").listFiles();
                if (files != null) {
                    for (File file : files) {
                        // A failed delete is ignored and the loop goes on to the next file.
                        file.delete();
                    }
                }
                return;
            case 2:
                Slider slider = (Slider) this.target;
                // Losing focus leaves no thumb active.
                slider.clearFocus();
                // Redraws the slider so the cleared focus shows.
                slider.invalidate();
                return;
            case 3:
                ((CarouselLayoutManager) this.target).notifyItemSizeChanged();
                return;
            case 4:
                ((Animator) this.target).start();
                return;
            case 5:
                // ComponentActivity's report-fully-drawn executor runs its pending action.
                Runnable runnable = (Runnable) this.target;
                // A null target does nothing.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 6:
                ((ActionBar) this.target).invalidateOptionsMenu();
                return;
            case 7:
                // ACRA's crash dialog was cancelled: its unapproved reports are deleted (the
                // library's BulkReportDeleter). The target is the dialog, a Context.
                Context crashReportDialog = (Context) this.target;
                File dir = crashReportDialog.getDir("ACRA-unapproved", 0);
                // getClass() forces a null check on the directory.
                dir.getClass();
                File[] listFiles = dir.listFiles();
                // An unreadable directory gives null, and the empty array then leaves the loop
                // below with zero iterations.
                if (listFiles == null) {
                    listFiles = new File[0];
                }
                // Files are deleted in the order set by comparator kind 5, and a file that can't
                // be deleted gets only a warning log line while the loop continues.
                List sortedWith = ArraysKt.sortedWith(listFiles, new SortComparator(5));
                int size3 = sortedWith.size();
                for (int i2 = 0; i2 < size3; i2++) {
                    if (!((File) sortedWith.get(i2)).delete()) {
                        ErrorReporter errorReporter = ACRA.getErrorReporter();
                        Log.w("a", "Could not delete report : " + sortedWith.get(i2));
                    }
                }
                return;
            case 8:
                // Material's dropdown end icon follows whether the popup is showing.
                ((TextInputLayout) this.target).refreshEndIconDrawableState();
                return;
            case 9:
                // emoji2: the font request's metadata is loaded and handed to EmojiCompat.
                ((EmojiCompat) this.target).load();
                return;
            case 10:
                // A Fragment's saved view state is restored once its view exists.
                ((Fragment) this.target).onViewStateRestored(null);
                return;
            case 11:
                // FragmentManager after a cancelled predictive back: its pending transactions run.
                ((FragmentManager) this.target).executePendingTransactions();
                return;
            case 12:
                ScrollView scrollView = (ScrollView) this.target;
                // 8 is View.GONE: the scroll view is hidden, and its alpha and X offset go back to
                // 1 and 0 so that showing it again starts fully opaque and unshifted.
                scrollView.setVisibility(8);
                scrollView.setAlpha(1.0f);
                scrollView.setTranslationX(0.0f);
                return;
            case 13:
                View view = (LinearLayoutCompat) this.target;
                // Same hide-and-reset as kind 12, without the translation.
                view.setVisibility(8);
                view.setAlpha(1.0f);
                return;
            case 14:
                FadeHandler fadeTarget = (FadeHandler) this.target;
                // Fades the indicator to invisible over 250 ms, and it keeps its place in the
                // layout because only alpha changes.
                fadeTarget.indicator.animate().alpha(0.0f).setDuration(250L).start();
                return;
            case 15:
                ResultCallback resultCallback = (ResultCallback) this.target;
                // A missing callback is skipped; otherwise the callback gets a null result.
                if (resultCallback != null) {
                    resultCallback.onResult(null);
                    return;
                }
                return;
            case 16:
                ((MaterialButton) this.target).refreshDrawableState();
                return;
            case 17:
                // A SwipeRefreshLayout's refresh listener is told to refresh.
                Object presenter = this.target;
                // instanceof also rejects null, so a target that isn't a refresh listener is
                // ignored.
                if (presenter instanceof SwipeRefreshLayout.OnRefreshListener) {
                    ((SwipeRefreshLayout.OnRefreshListener) presenter).onRefresh();
                    return;
                }
                return;
            case 18:
                ActivityBinding activityBinding = (ActivityBinding) ((FullScreenOverlayController) this.target).binding;
                // The progress bar becomes determinate with a maximum of 100, so later progress
                // values are read against 100.
                activityBinding.progressBar.setIndeterminate(false);
                activityBinding.progressBar.setMax(100);
                return;
            case 19:
                // ProcessLifecycleOwner's delayed pause/stop: the process lifecycle now follows
                // the activities (the library dispatches ON_PAUSE / ON_STOP itself).
                ((LifecycleRegistry) this.target).setCurrentState(Lifecycle.State.CREATED);
                return;
            case 20:
                // Material's ClockFaceView re-lays out its numbers (its own method is internal).
                ((View) this.target).requestLayout();
                return;
            case 21:
                // Toast needs a Looper on the calling thread, so one is prepared here, and
                // Looper.loop below keeps this thread handling messages so the toast can show,
                // returning only when the looper quits.
                Looper.prepare();
                App app = (App) this.target;
                try {
                    // 1 is Toast.LENGTH_LONG.
                    Toast.makeText(app, "Warning: Acra may behave differently with a debugger attached", 1).show();
                } catch (RuntimeException e) {
                    // A failing toast is logged as a warning instead of propagating, so the loop
                    // still starts.
                    ErrorReporter reporter = ACRA.getErrorReporter();
                    Log.w("a", "Could not send crash Toast", e);
                }
                Looper.loop();
                return;
            case 22:
                SearchActivity searchActivity = (SearchActivity) this.target;
                // A saved index of -1 means none is saved, and the intent extra is tried next,
                // which also defaults to -1.
                int i6 = searchActivity.savedIndex;
                if (i6 == -1) {
                    i6 = searchActivity.getIntent().getIntExtra("searchResultPositionKey", -1);
                }
                // Example: with 5 items, index 7 fails the range check and is logged as an error
                // without scrolling, while index 3 scrolls so item 3 sits scrollOffset pixels from
                // the list's start edge.
                if (i6 != -1) {
                    if (i6 < 0 || i6 >= searchActivity.adapter.getItemCount()) {
                        Log.e(SearchActivity.class.getSimpleName(), "restorePositionInList error: attempted to scroll to invalid position " + i6 + " in RecyclerView");
                        return;
                    }
                    Log.d(SearchActivity.class.getSimpleName(), "restorePositionInList: " + i6);
                    ActivitySearchBinding pageRenderQueue2 = searchActivity.binding;
                    // Accessing binding before it is set throws the uninitialised-property
                    // exception.
                    if (pageRenderQueue2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager = ((RecyclerView) pageRenderQueue2.recyclerView).getLayoutManager();
                    // Only a LinearLayoutManager can scroll with an offset, so any other manager
                    // leaves the list where it is.
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        linearLayoutManager.scrollToPositionWithOffset(i6, searchActivity.scrollOffset);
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
                // Drops the pending match and resets the count label to the plain results string,
                // and a null label only skips the text.
                pageCycler.pendingMatch = null;
                TextView textView = pageCycler.countView;
                if (textView != null) {
                    textView.setText(pageCycler.context.getString(R.string.results));
                    return;
                }
                return;
            case 25:
                ((EditText) this.target).requestFocus();
                return;
            case 26:
                kotlinx.coroutines.Job backupPresenter = (kotlinx.coroutines.Job) this.target;
                // The job is cancelled with no cause, and only while it is active, so a completed
                // or already cancelled job is left alone.
                if (backupPresenter.isActive()) {
                    backupPresenter.cancel((java.util.concurrent.CancellationException) null);
                    return;
                }
                return;
            case 27:
                // SideSheetBehavior's settling tracker: the sheet settles into its target state.
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                sideSheetBehavior.setState(sideSheetBehavior.getState());
                return;
            case 28:
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.target;
                // SwipeRefreshLayout: the refresh indicator is taken down.
                swipeRefreshLayout.setRefreshing(false);
                return;
            default:
                View view2 = (View) this.target;
                // The target is removed from its parent only when that parent is a ViewGroup, so a
                // detached view or one under another parent type stays as it is.
                ViewParent parent = view2.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view2);
                    return;
                }
                return;
        }
    }
}
