package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A list of labels whose taps report the tapped position (ClickDispatcher2 11), e.g. the forward
 * stack of the navigation history screen (PositionAdapter is the first list).
 */
public final class SecondaryPositionAdapter extends RecyclerView.Adapter<SecondaryPositionViewHolder> {
    public final List<? extends CharSequence> labels;
    public final Function1 onPositionClick;

    public SecondaryPositionAdapter(List<? extends CharSequence> labels, Function1 onPositionClick) {
        this.labels = labels;
        this.onPositionClick = onPositionClick;
    }

    @Override
    public SecondaryPositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SecondaryPositionViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(SecondaryPositionViewHolder holder, int position) {
        holder.text.setText(labels.get(position));
        holder.itemView.setOnClickListener(new ClickDispatcher2(11, this, holder));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }
}
