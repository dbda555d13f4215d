package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * The folder rows of the scan locations screen: a tri-state tick box and the folder name. A tap on
 * the row opens the folder (the ".." row goes up), a tap on the box ticks it.
 */
public final class ScanLocationAdapter extends ListAdapter<ScanLocationRow, ScanLocationAdapter.Holder> {
    private final Consumer<String> onOpen;
    private final Consumer<String> onToggle;

    public ScanLocationAdapter(Consumer<String> onOpen, Consumer<String> onToggle) {
        super(new DiffUtil.ItemCallback<ScanLocationRow>() {
            @Override
            public boolean areItemsTheSame(ScanLocationRow oldItem, ScanLocationRow newItem) {
                return oldItem.path.equals(newItem.path) && oldItem.isUp == newItem.isUp;
            }

            @Override
            public boolean areContentsTheSame(ScanLocationRow oldItem, ScanLocationRow newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.onOpen = onOpen;
        this.onToggle = onToggle;
    }

    /** One folder row. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final MaterialCheckBox check;
        public final TextView name;

        public Holder(View view) {
            super(view);
            this.check = view.findViewById(R.id.scanLocationCheck);
            this.name = view.findViewById(R.id.scanLocationName);
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_location, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        ScanLocationRow row = getItem(position);
        holder.name.setText(row.name);
        holder.check.setOnClickListener(null);
        holder.check.setVisibility(row.isUp ? View.INVISIBLE : View.VISIBLE);
        holder.check.setCheckedState(row.checkedState);
        holder.check.setEnabled(row.checkboxEnabled);
        holder.check.setOnClickListener(v -> this.onToggle.accept(row.path));
        holder.itemView.setOnClickListener(v -> this.onOpen.accept(row.path));
    }
}
