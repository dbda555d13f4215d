/*
 * Shows each record in a two-line platform row, with the file name above and the last-opened time
 * below, and passes taps on to a handler.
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
 * A list of PDF records (file name, last opened); a tapped record goes to onBackupClick
 * (ClickDispatcher2 13).
 */
public final class BackupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<BackupRecord> records;
    public final Function1 onBackupClick;

    public BackupListAdapter(List<BackupRecord> records, Function1 onBackupClick) {
        this.records = records;
        this.onBackupClick = onBackupClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row. attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null lastOpened shows as an empty second line.
        BackupRecord record = records.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(record.fileName);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(record.lastOpened != null ? record.lastOpened.toString() : "");
        // The listener is set on every bind, since a recycled row must hand its tap to the record
        // it now shows.
        holder.itemView.setOnClickListener(new ClickDispatcher2(13, this, record));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
