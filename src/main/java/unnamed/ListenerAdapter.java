/*
 * Shows a mixed list in which ListEntry items get Android's two-line row and every other item,
 * cast to ListItemModel, gets the one-line row. Binding fills in the texts and attaches a
 * ClickDispatcher2 that carries this adapter and the item: kind 9 for entries and kind 4
 * otherwise.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A plain list of ListItemModel or ListEntry rows; a tapped row is handed to listener
 * (ClickDispatcher2 4 and 9).
 */
public final class ListenerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Object> items;
    public final Function1 listener;

    public ListenerAdapter(List<Object> items, Function1 listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for a ListEntry and 0 otherwise. onCreateViewHolder picks the layout from this
        // value, so both methods must agree on the same test.
        return items.get(position) instanceof ListEntry ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? android.R.layout.simple_list_item_2 : android.R.layout.simple_list_item_1;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and these rows
        // need no extra fields.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        TextView text1 = holder.itemView.findViewById(android.R.id.text1);
        if (item instanceof ListEntry) {
            ListEntry entry = (ListEntry) item;
            text1.setText(entry.label);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(entry.detail);
            // text2 exists only in simple_list_item_2, which is why entries get view type 1.
            holder.itemView.setOnClickListener(new ClickDispatcher2(9, this, entry));
        } else {
            // Any item that is not a ListEntry must be a ListItemModel, or this cast throws.
            text1.setText(((ListItemModel) item).label);
            holder.itemView.setOnClickListener(new ClickDispatcher2(4, this, item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
