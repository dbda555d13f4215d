/*
 * Abstract base that serves several unrelated helpers through two untyped fields, primary and
 * secondary, whose types depend on which constructor ran. Those types are a Context for menu-item
 * wrapping, two SparseIntArrays for span caches, an ActionRouter for broadcast registration, or a
 * list of Segments. Each method casts the fields to the types its own constructor set, so it works
 * only on an instance built by that constructor. The span methods use the subclass's getSpanSize
 * to place items in rows of a grid. registerReceiver and unregisterReceiver keep at most one
 * MultiActionReceiver registered on the router's context.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.util.SparseIntArray;
import android.view.MenuItem;

import java.util.ArrayList;

public abstract class SpanLayoutHelper
{
    public abstract void onDataChanged();

    public abstract void onLayoutChanged();

    public abstract int getSpanCount();

    public abstract int getSpanSize(int index);

    public abstract void bindItem(AnimationCallback callback);

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onScroll();

    public abstract void resetState();

    // What these hold depends on the constructor used.
    public Object primary;
    public Object secondary;

    public abstract IntentFilter createIntentFilter();

    public void registerReceiver()
    {
        // Unregisters first, so a repeated call replaces the registration instead of adding a
        // second one.
        unregisterReceiver();
        IntentFilter filter = createIntentFilter();
        // A filter with no actions registers nothing; since unregisterReceiver has already run,
        // the helper is left with no receiver.
        if (filter.countActions() == 0) {
            return;
        }
        // unregisterReceiver has just cleared primary, so a new receiver is created on every call
        // that gets this far.
        if ((MultiActionReceiver) primary == null) {
            primary = new MultiActionReceiver(0, this);
        }
        ((ActionRouter) secondary).context.registerReceiver((MultiActionReceiver) primary, filter);
    }

    public void unregisterReceiver()
    {
        MultiActionReceiver receiver = (MultiActionReceiver) primary;
        if (receiver != null) {
            // Unregistering a receiver the context does not know throws IllegalArgumentException.
            // It is swallowed so that primary is cleared either way.
            try {
                ((ActionRouter) secondary).context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException unused) {
                // the receiver was not registered
            }
            primary = null;
        }
    }

    public static float progressOf(int position, int start, int duration)
    {
        // Fraction of the way from start to start+duration, clamped to 0..1. Position 150, start
        // 100 and duration 200 give 0.25; a position before start gives 0.
        float progress = RangeUtils.clamp((float) (position - start) / (float) duration, 0.0f, 1.0f);
        return progress;
    }

    // Returns a cached wrapper for ib1 items; any other item is returned as it is.
    public MenuItem wrapMenuItem(MenuItem menuItem)
    {
        if (!(menuItem instanceof ib1)) {
            return menuItem;
        }

        ib1 supportMenuItem = (ib1) menuItem;
        // The wrapper cache is created on first use, since the Context constructor leaves
        // secondary null. Keying it by the original item returns the same wrapper on every call.
        if ((WrapperMap) this.secondary == null) {
            this.secondary = new WrapperMap(0);
        }

        MenuItem wrapperItem = (MenuItem) ((WrapperMap) this.secondary).get(supportMenuItem);
        if (wrapperItem == null) {
            // primary must be the Context that the Context constructor stored.
            wrapperItem = new MenuItemWrapper((Context) this.primary, supportMenuItem);
            ((WrapperMap) this.secondary).put(supportMenuItem, wrapperItem);
        }
        return wrapperItem;
    }

    // Index of the row that holds the item at the given position.
    public int getRowCount(int position, int spanCount)
    {
        // Example with spanCount 3 and spans [2,2,1] at position 2: item 0 fills the running index
        // to 2; item 1 overflows to 4, so the row becomes 1 and the index restarts at 2; item 2
        // fits (2+1 is not above 3), so the result is 1.
        int currentSpanIndex = 0;
        int rowCount = 0;
        int positionSpan = getSpanSize(position);
        // Walks every earlier item, so the cost grows linearly with position.
        for (int i = 0; i < position; i++) {
            int itemSpan = getSpanSize(i);
            currentSpanIndex += itemSpan;
            if (currentSpanIndex == spanCount) {
                rowCount++;
                currentSpanIndex = 0;
            } else if (currentSpanIndex > spanCount) {
                rowCount++;
                currentSpanIndex = itemSpan;
            }
        }
        // The item itself moves to the next row if it does not fit in the space left in the
        // current row.
        if (currentSpanIndex + positionSpan > spanCount) {
            rowCount++;
        }
        return rowCount;
    }

    // Span index at which the item at the given position starts within its row.
    public int getRowOffset(int position, int itemCount)
    {
        int itemSpan = this.getSpanSize(position);
        // itemCount is used as the row width here, so an item that fills the whole row always
        // starts at index 0.
        if (itemSpan == itemCount) {
            return 0;
        }

        int currentSpanIndex = 0;
        for (int i = 0; i < position; i++) {
            int span = this.getSpanSize(i);
            currentSpanIndex += span;
            if (currentSpanIndex == itemCount) {
                currentSpanIndex = 0;
            } else if (currentSpanIndex > itemCount) {
                currentSpanIndex = span;
            }
        }

        // The item starts where the previous one ended if it fits; otherwise it wraps to index 0
        // of the next row. With width 3 and spans [2,2,1], position 2 returns 2.
        if (currentSpanIndex + itemSpan <= itemCount) {
            return currentSpanIndex;
        }
        return 0;
    }

    public SpanLayoutHelper(Context context)
    {
        this.primary = context;
    }

    public SpanLayoutHelper()
    {
        // Two span caches; clearSpanIndices clears only the one in primary.
        this.primary = new SparseIntArray();
        this.secondary = new SparseIntArray();
    }

    public SpanLayoutHelper(ActionRouter router)
    {
        this.secondary = router;
    }

    public void clearSpanIndices()
    {
        ((SparseIntArray) this.primary).clear();
    }

    /**
     * Creates one Segment per slot. A size of 0 or less gives an empty list.
     */
    public SpanLayoutHelper(int size)
    {
        this.secondary = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ((ArrayList) this.secondary).add(new Segment());
        }
    }

}
