package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll indicator that shows while a list scrolls and fades out 1400 ms after the last vertical
 * scroll (ScrollHandler kind 1 drives it; TaskRunnable2 kind 14 fades it out). While faded is set
 * the indicator is left as it is.
 */
public final class FadeHandler {
    public final RecyclerView recyclerView;
    public final View indicator;
    public final TaskRunnable2 hideRunnable;
    public boolean faded;

    public FadeHandler(RecyclerView recyclerView, View indicator) {
        this.recyclerView = recyclerView;
        this.indicator = indicator;
        this.hideRunnable = new TaskRunnable2(14, this);
        // Starts transparent; the first scroll over long content brings it in.
        indicator.setAlpha(0.0f);
        recyclerView.addOnScrollListener(new ScrollHandler(1, this));
    }

    /** Makes the indicator part of the layout again; its alpha decides whether it is seen. */
    public void show() {
        if (this.indicator.getVisibility() != View.VISIBLE) {
            this.indicator.setVisibility(View.VISIBLE);
        }
    }

}
