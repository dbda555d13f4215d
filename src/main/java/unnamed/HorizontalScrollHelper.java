/*
 * View holder whose root view is the horizontal scroll view stored as the binding's primary
 * element; it keeps the adapter and the binding for later binding.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.widget.HorizontalScrollView;

public final class HorizontalScrollHelper extends RecyclerView.ViewHolder {
    public final HorizontalScrollAdapter adapter;
    public final TaggedPair binding;

    public HorizontalScrollHelper(HorizontalScrollAdapter horizontalScrollAdapter, TaggedPair taggedPair) {
        super((HorizontalScrollView) taggedPair.primary);
        this.adapter = horizontalScrollAdapter;
        this.binding = taggedPair;
    }

    public static int dpToPx(Context context, int i) {
        // The cast truncates: 10 dp at density 2.75 gives 27.5, so 27 px.
        return (int) (i * context.getResources().getDisplayMetrics().density);
    }
}
