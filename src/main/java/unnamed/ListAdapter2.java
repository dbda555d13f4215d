package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.ArrayList;

/**
 * The list in the highlight colours dialog. Tapping a row toggles it through
 * CallbackDispatcher kind 4 (ListAdapter2::toggle), which allows at most six selected rows and
 * reports each change to selectionListener.
 */
public final class ListAdapter2 extends RecyclerView.Adapter<ColorViewHolder> {
    public interface SelectionListener {
        void onSelectionChanged();
    }

    public final ArrayList<ListItem> items;
    public final SelectionListener selectionListener;

    public ListAdapter2(ArrayList<ListItem> items, SelectionListener selectionListener) {
        this.items = items;
        this.selectionListener = selectionListener;
    }

    /** Rebinds every row after the items changed outside the adapter. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlight_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        ListItem item = items.get(position);
        HighlightColor color = HighlightColor.valueOf(item.key);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(color.argb);
        holder.swatch.setBackground(swatch);
        holder.name.setText(color.nameRes);
        holder.checkBox.setChecked(item.selected);
        View.OnClickListener toggle = new ActionClickListener(
                new CallbackDispatcher(1, this, ListAdapter2.class, "toggle", "toggle(Lunnamed/ListItem;)Z", 0, 0, 4),
                item, holder, 0);
        // The checkbox itself is not clickable (see the layout): a refused toggle must not flip it.
        holder.itemView.setOnClickListener(toggle);
    }
}
