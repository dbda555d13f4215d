/*
 * Keeps the one TextView of a row, found by the android.R.id.text1 id, so binding only has to set
 * the label.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of SecondaryPositionAdapter: one line of text. */
public final class SecondaryPositionViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    public SecondaryPositionViewHolder(View itemView) {
        super(itemView);
        this.text = itemView.findViewById(android.R.id.text1);
    }
}
