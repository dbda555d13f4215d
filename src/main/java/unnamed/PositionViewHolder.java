package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of PositionAdapter: one line of text. */
public final class PositionViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    public PositionViewHolder(View itemView) {
        super(itemView);
        this.text = itemView.findViewById(android.R.id.text1);
    }
}
