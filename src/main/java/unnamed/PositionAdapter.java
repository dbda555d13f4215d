package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A list of labels whose taps report the tapped position (ClickDispatcher2 10), e.g. the back
 * stack of the navigation history screen; SecondaryPositionAdapter is its twin for a second list.
 */
public final class PositionAdapter extends RecyclerView.Adapter<PositionViewHolder> {
    public final List<? extends CharSequence> labels;
    public final Function1 onPositionClick;

    public PositionAdapter(List<? extends CharSequence> labels, Function1 onPositionClick) {
        this.labels = labels;
        this.onPositionClick = onPositionClick;
    }

    @Override
    public PositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PositionViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(PositionViewHolder holder, int position) {
        holder.text.setText(labels.get(position));
        holder.itemView.setOnClickListener(new ClickDispatcher2(10, this, holder));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }
}
