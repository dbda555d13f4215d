package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** A list of ResultItems; a tap reports the item's value to onResultClick (ClickDispatcher2 21). */
public final class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ResultItem> items;
    public final Function1 onResultClick;

    public ResultAdapter(List<ResultItem> items, Function1 onResultClick) {
        this.items = items;
        this.onResultClick = onResultClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.label);
        holder.itemView.setOnClickListener(new ClickDispatcher2(21, this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
