package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import java.util.List;

/**
 * Click listeners of the home lists (R8 merged them), by kind. 0: the neutral "select all" button of
 * a multi-select list dialog: checks every row, or clears all when all are checked. 1: a filter
 * chip: keeps it checked and hands its filter to the chip row's callback. 2: a book of a library
 * list (variant 0/2 the cover or row opens it, 1/3 the options button), as RecordOptionsClickListener.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public ItemClickListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    /** Kind 2: a tap on a library book's cover or row (variant 0/2) or on its options button (1/3). */
    public ItemClickListener(HomeItemAdapter adapter, BookItem book, int variant) {
        this(new RecordOptionsClickListener(adapter, book, variant), adapter, book, variant, 2);
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((RecordOptionsClickListener) this.first).onClick(view);
                return;
            case 0: {
                List<Object> checked = (List<Object>) this.first;
                List<ScrollItemHolder> items = (List<ScrollItemHolder>) this.second;
                HorizontalScrollAdapter adapter = (HorizontalScrollAdapter) this.third;
                RecyclerView recyclerView = (RecyclerView) this.fourth;
                boolean allChecked = checked.size() >= items.size();
                checked.clear();
                if (!allChecked) {
                    for (ScrollItemHolder item : items) {
                        checked.add(item.value);
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                return;
            }
            default: {
                HomeAdapter adapter = (HomeAdapter) this.second;
                ListFilter filter = (ListFilter) this.third;
                Chip chip = (Chip) this.fourth;
                chip.setChecked(true);
                adapter.shouldAnimateScanSource.invoke(filter);
            }
        }
    }
}
