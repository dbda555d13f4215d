package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A list of reader actions (ToolbarButton, run by actionHandler: ClickDispatcher2 17) and links
 * (Uri, handed to uriCallback: ClickDispatcher2 14).
 */
public final class ToolbarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Object> items;
    public final ToolbarActionHandler actionHandler;
    public final Function1 uriCallback;

    public ToolbarAdapter(List<Object> items, ToolbarActionHandler actionHandler, Function1 uriCallback) {
        this.items = items;
        this.actionHandler = actionHandler;
        this.uriCallback = uriCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        TextView text = holder.itemView.findViewById(android.R.id.text1);
        if (item instanceof Uri) {
            text.setText(item.toString());
            holder.itemView.setOnClickListener(new ClickDispatcher2(14, this, item));
        } else {
            text.setText(((ToolbarButton) item).labelRes);
            holder.itemView.setOnClickListener(new ClickDispatcher2(17, this, item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
