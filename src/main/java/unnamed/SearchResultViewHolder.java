/*
 * Wraps one search result row for the RecyclerView and keeps its views, a context and the search
 * screen within reach of the code that fills the row.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;

/**
 * Holder of one search result row.
 */
public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final SearchResultBinding binding;
    public final SearchActivity activity;

    public SearchResultViewHolder(Context context, SearchResultBinding binding, SearchActivity activity) {
        // The binding's card becomes itemView, the view RecyclerView recycles.
        super(binding.root);
        this.context = context;
        this.binding = binding;
        this.activity = activity;
    }
}
