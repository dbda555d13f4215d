/*
 * Adapts the app's ScrollFeedbackListener to the platform ScrollFeedbackProvider, passing
 * scroll-limit and scroll-progress events through with their arguments unchanged.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

/**
 * Forwards scroll feedback to the platform [ScrollFeedbackProvider].
 */
public final class ScrollFeedbackWrapper implements ScrollFeedbackListener {

    public final ScrollFeedbackProvider provider;

    public ScrollFeedbackWrapper(NestedScrollView scrollView) {
        // One provider is created per scroll view and reused for every later event.
        this.provider = ScrollFeedbackProvider.createProvider(scrollView);
    }

    @Override
    public final void onScrollLimit(int axes, int inputDeviceId, int source, boolean isStart) {
        this.provider.onScrollLimit(axes, inputDeviceId, source, isStart);
    }

    @Override
    public final void onScrollProgress(int axes, int inputDeviceId, int source, int deltaInPixels) {
        this.provider.onScrollProgress(axes, inputDeviceId, source, deltaInPixels);
    }
}
