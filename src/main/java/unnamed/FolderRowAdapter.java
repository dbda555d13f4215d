/*
 * Keeps its own copy of the folder list. FoldersTab.reload hands each new ChildDir list to submit.
 * Each row binds the folder's name and a pluralized PDF count, and a tap calls FoldersTab.open
 * with that row's path, which rebuilds the whole tab.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.ArrayList;
import java.util.List;

/** The folder rows of the Folders tab: name and PDF count; a tap opens the folder. */
public final class FolderRowAdapter extends RecyclerView.Adapter<FolderRowAdapter.Holder> {
    public final FoldersTab tab;
    private final ArrayList<ChildDir> dirs = new ArrayList<>();

    public FolderRowAdapter(FoldersTab tab) {
        this.tab = tab;
    }

    /** One folder row. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView count;

        public Holder(View view) {
            super(view);
            this.name = view.findViewById(R.id.folderName);
            this.count = view.findViewById(R.id.folderCount);
        }
    }

    public final void submit(List<ChildDir> next) {
        // If the new list equals the current one element by element, the full rebind is skipped,
        // so a reload that changes nothing leaves the rows alone.
        if (next.equals(this.dirs)) {
            return;
        }
        // The elements are copied into dirs, so later changes to the caller's list do not reach
        // the adapter.
        this.dirs.clear();
        this.dirs.addAll(next);
        // Every row is rebound; no per-item diff is computed.
        notifyDataSetChanged();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_folder_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        ChildDir dir = this.dirs.get(position);
        holder.name.setText(dir.name);
        // count is passed twice, once to choose the plural form and once as the format argument,
        // e.g. 1 picks the singular form.
        holder.count.setText(holder.itemView.getResources().getQuantityString(R.plurals.home_folder_pdf_count, dir.count, dir.count));
        // The path is captured at bind time, so a recycled holder opens the folder it now shows.
        String path = dir.path;
        holder.itemView.setOnClickListener(v -> this.tab.open(path));
    }

    @Override
    public final int getItemCount() {
        return this.dirs.size();
    }
}
