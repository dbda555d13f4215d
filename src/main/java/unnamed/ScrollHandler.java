package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;

/**
 * Scroll listener whose kind picks the behaviour: 0 drives a ScrollbarController, 1 a FadeHandler,
 * any other value a TextModeActivity. The target is cast unchecked, so it must match the kind.
 */
public final class ScrollHandler extends ScrollListenerBase {

    public final int kind;

    public final Object target;

    public ScrollHandler(int value, Object obj) {
        this.kind = value;

        super();

        this.target = obj;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Object obj = target;
        switch (kind) {
            case 0:
                ScrollbarController scrollbarController = (ScrollbarController) obj;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minimumRange = scrollbarController.scrollbarMinimumRange;
                int verticalRange = scrollbarController.recyclerView.computeVerticalScrollRange();
                int height = scrollbarController.recyclerViewHeight;
                // A bar is needed only when the content is longer than the view and the view is at
                // least the minimum range.
                scrollbarController.needVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange;
                int horizontalRange = scrollbarController.recyclerView.computeHorizontalScrollRange();
                int width = scrollbarController.recyclerViewWidth;
                boolean needHorizontal = horizontalRange - width > 0 && width >= minimumRange;
                scrollbarController.needHorizontalScrollbar = needHorizontal;
                boolean needVertical = scrollbarController.needVerticalScrollbar;
                if (!needVertical && !needHorizontal) {
                    // nothing to scroll: hide the scrollbars
                    if (scrollbarController.state != 0) {
                        scrollbarController.setState(0);
                    }
                } else {
                    if (needVertical) {
                        float verticalSize = height;
                        // Maps the view's midpoint into track space, e.g. height 1000, range 4000,
                        // offset 500: (500 + 500) * 1000 / 4000 = 250.
                        scrollbarController.verticalThumbCenterY = (int) ((verticalSize / 2.0F + verticalOffset) * verticalSize / verticalRange);
                        // Integer math: with the same numbers the thumb is 1000 * 1000 / 4000 =
                        // 250, capped at the view height.
                        scrollbarController.verticalThumbHeight = Math.min(height, height * height / verticalRange);
                    }
                    if (scrollbarController.needHorizontalScrollbar) {
                        float horizontalSize = width;
                        scrollbarController.horizontalThumbCenterX = (int) ((horizontalSize / 2.0F + horizontalOffset) * horizontalSize / horizontalRange);
                        scrollbarController.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
                    }
                    int state = scrollbarController.state;
                    // Only state 0 or 1 moves to 1; any other state is left as it is.
                    if (state == 0 || state == 1) {
                        scrollbarController.setState(1);
                    }
                }
                break;
            case 1:
                FadeHandler fadeHandler = (FadeHandler) obj;
                RecyclerView recyclerView1 = fadeHandler.recyclerView;
                if (!fadeHandler.faded) {
                    fadeHandler.show();
                    // Only vertical movement over content longer than its extent shows the
                    // indicator and restarts its hide timer.
                    if (dy != 0) {
                        int range = recyclerView1.computeVerticalScrollRange();
                        if (range > recyclerView1.computeVerticalScrollExtent()) {
                            View view = fadeHandler.indicator;
                            view.animate().cancel();
                            view.setAlpha(1f);
                            TaskRunnable2 taskRunnable = fadeHandler.hideRunnable;
                            // Drops any pending hide first, so only one is queued, firing 1400 ms
                            // after the last scroll.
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
                // -1 means no pending position. After four retries that still miss it, the request
                // is dropped.
                if (i != -1) {
                    LinearLayoutManager linearLayoutManager = textModeActivity.layoutManager;
                    if (linearLayoutManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                        throw null;
                    }
                    if (linearLayoutManager.S0() != i) {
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
                int firstVisibleItem = linearLayoutManager2.S0();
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
                    // The position is saved only while the list is not idle and the first visible
                    // item has changed.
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
                // Any non-idle scroll state clears the pending position, which also stops its
                // retries.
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
