/*
 * Adapts a list of ScrollItemHolder values to multi-select rows built in code. onCreateViewHolder
 * creates each row empty, and onBindViewHolder fills it. Each bind reads the row's checked state
 * again from checkedItems, the list the listener changes, so a recycled row never keeps the mark
 * of the item it showed before.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * The rows of a multi-select list dialog (DialogShowListener4). Each row is a check mark and a label
 * in a HorizontalScrollView, so a long label scrolls instead of wrapping. A tap hands the row's
 * value to listener (ClickDispatcher2 case 2), which updates checkedItems.
 */
public final class HorizontalScrollAdapter extends RecyclerView.Adapter<HorizontalScrollHelper> {
    public final List<ScrollItemHolder> items;
    public final List<Object> checkedItems;
    public final Function1 listener;

    public HorizontalScrollAdapter(List<ScrollItemHolder> items, List<Object> checkedItems, Function1 listener) {
        this.items = items;
        this.checkedItems = checkedItems;
        this.listener = listener;
    }

    @Override
    public final HorizontalScrollHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row fills the parent's width while its single-line label may be wider, which is what
        // lets this view scroll the label sideways. Its scroll bar is hidden.
        HorizontalScrollView row = new HorizontalScrollView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setHorizontalScrollBarEnabled(false);
        CheckedTextView label = new CheckedTextView(parent.getContext());
        // 16 dp on both sides, and half of that, 8 dp, above and below.
        int padding = HorizontalScrollHelper.dpToPx(parent.getContext(), 16);
        label.setPadding(padding, padding / 2, padding, padding / 2);
        label.setSingleLine(true);
        label.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        row.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HorizontalScrollHelper(this, new TaggedPair(12, row, label));
    }

    @Override
    public final void onBindViewHolder(HorizontalScrollHelper holder, int position) {
        ScrollItemHolder item = this.items.get(position);
        CheckedTextView label = (CheckedTextView) holder.binding.secondary;
        // List.contains compares with equals, so a value matches even when checkedItems holds a
        // different but equal object.
        boolean checked = this.checkedItems.contains(item.value);
        label.setText(item.label);
        label.setChecked(checked);
        // The drawable is swapped by hand to match setChecked, since every row is created with the
        // unchecked box.
        label.setCheckMarkDrawable(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        // A new dispatcher on each bind ties the click to the item now shown in this recycled row.
        // Setting it on both the label and the row makes a tap anywhere in the row count.
        ClickDispatcher2 click = new ClickDispatcher2(2, this, item);
        label.setOnClickListener(click);
        holder.itemView.setOnClickListener(click);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
