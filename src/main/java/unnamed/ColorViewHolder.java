/*
 * Looks up a highlight colour row's three child views once, when the holder is made, so binding
 * the row again reuses them without searching the view tree.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.checkbox.MaterialCheckBox;

/** A highlight colour row: colour swatch, colour name and the checkbox. */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final View swatch;
    public final TextView name;
    public final MaterialCheckBox checkBox;

    public ColorViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null when the row layout lacks the id, and these fields are not
        // checked.
        this.swatch = itemView.findViewById(R.id.highlightColorSwatch);
        this.name = itemView.findViewById(R.id.highlightColorName);
        this.checkBox = itemView.findViewById(R.id.highlightColorCheckBox);
    }
}
