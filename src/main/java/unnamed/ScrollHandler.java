/*
 * Reacts to RecyclerView scrolling in one of three ways chosen by kind. It can redraw item
 * decorations, show a fading scroll indicator that hides after a pause, or keep a text-mode reader
 * in step, which means retrying a pending jump, loading more content and saving the reading
 * position. Only kind 2 also handles scroll-state changes, where leaving idle drops a pending
 * jump.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scroll listener whose kind picks the behaviour: 0 a fast scroller, 1 a FadeHandler,
 * any other value a TextModeActivity. The target is cast unchecked, so it must match the kind.
 */
public final class ScrollHandler extends RecyclerView.OnScrollListener {

    public final int kind;

    /**
     * Cast in each branch to the type that kind implies; a mismatch throws ClassCastException on
     * the first scroll.
     */
    public final Object target;

    public ScrollHandler(int value, Object obj) {
        super();

        this.kind = value;

        this.target = obj;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Object obj = target;
        switch (kind) {
            case 0:
                // RecyclerView's fast scroller (package-private in the library) keeps its thumb in
                // step from its own scroll listener; a redraw of the decorations is all it needs.
                recyclerView.invalidateItemDecorations();
                break;
            case 1:
                FadeHandler fadeHandler = (FadeHandler) obj;
                RecyclerView recyclerView1 = fadeHandler.recyclerView;
                // A faded handler ignores scrolling. Otherwise the indicator is shown, and on
                // vertical movement over content taller than the viewport it becomes fully opaque
                // and its hide is pushed back. Removing the pending runnable before posting keeps
                // one hide queued, so it runs 1400 ms after the last such scroll.
                if (!fadeHandler.faded) {
                    fadeHandler.show();
                    if (dy != 0) {
                        int range = recyclerView1.computeVerticalScrollRange();
                        if (range > recyclerView1.computeVerticalScrollExtent()) {
                            View view = fadeHandler.indicator;
                            view.animate().cancel();
                            view.setAlpha(1f);
                            TaskRunnable2 taskRunnable = fadeHandler.hideRunnable;
                            recyclerView1.removeCallbacks(taskRunnable);
                            recyclerView1.postDelayed(taskRunnable, 1400);
                        }
                    }
                }
                break;
            default:
                TextModeActivity textModeActivity = (TextModeActivity) obj;
                // retry reaching the requested position, giving up after four attempts
                int i = textModeActivity.pendingPosition;
                // A pendingPosition of -1 means no pending jump. When the first visible row misses
                // the target, retryScroll() runs until retryCount reaches 4, and the next miss
                // clears the target. Starting from 0, that allows four retries. A hit leaves both
                // the target and the count unchanged.
                if (i != -1) {
                    LinearLayoutManager linearLayoutManager = textModeActivity.layoutManager;
                    if (linearLayoutManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                        throw null;
                    }
                    if (linearLayoutManager.findFirstVisibleItemPosition() != i) {
                        int i2 = textModeActivity.retryCount;
                        if (i2 >= 4) {
                            textModeActivity.pendingPosition = -1;
                        } else {
                            textModeActivity.retryCount = i2 + 1;
                            textModeActivity.retryScroll();
                        }
                    }
                }
                LinearLayoutManager linearLayoutManager2 = textModeActivity.layoutManager;
                if (linearLayoutManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                    throw null;
                }
                int firstVisibleItem = linearLayoutManager2.findFirstVisibleItemPosition();
                // A result of -1 means no row is visible, so nothing is loaded or saved.
                if (firstVisibleItem != -1) {
                    ContentLoader contentLoader = textModeActivity.contentLoader;
                    if (contentLoader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contentLoader");
                        throw null;
                    }
                    contentLoader.loadMoreIfNeeded();
                    TextModeBinding textModeBinding = textModeActivity.binding;
                    if (textModeBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The position is recorded only while the list is moving (state 0 is
                    // SCROLL_STATE_IDLE) and the first visible row has actually changed, so
                    // scrolling within one row saves nothing.
                    if (textModeBinding.recyclerView.getScrollState() != 0 && firstVisibleItem != textModeActivity.currentPosition) {
                        textModeActivity.currentPosition = firstVisibleItem;
                        textModeActivity.updatePageIndicator();
                        textModeActivity.saveReadingPosition();
                    }
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (kind) {
            case 2:
                // Any state other than idle clears the pending jump, which ends the retries in
                // onScrolled. Other kinds, including values above 2, do nothing here.
                if (newState != 0) {
                    TextModeActivity textModeActivity = (TextModeActivity) target;
                    textModeActivity.pendingPosition = -1;
                    break;
                }
                break;
            default:
                break;
        }
    }
}
