/*
 * Filters the home screen's books to those whose folded title contains the folded query, sorts
 * them by title and hands the list to ListAdapter, which diffs it against the rows already shown.
 * search is the only method here that changes the list. onCreateViewHolder and onBindViewHolder
 * turn each BookItem into a row with its title, its parent folder or an in-library label, a fade
 * when the book is unavailable, and two tap actions that call back into the HomeActivity.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The home search results: library books and scanned files whose title contains the query (case
 * and accents ignored), by title. A tap opens the book, the options button shows its options.
 */
public final class SearchResultsAdapter extends ListAdapter<BookItem, SearchResultsAdapter.Holder> {
    public final HomeActivity activity;

    public SearchResultsAdapter(HomeActivity activity) {
        super(new ItemDiffCallback(3));
        this.activity = activity;
    }

    /** One result row. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final Button options;

        public Holder(View view) {
            super(view);
            this.title = view.findViewById(R.id.searchTitle);
            this.subtitle = view.findViewById(R.id.searchSubtitle);
            this.options = view.findViewById(R.id.searchOptions);
        }
    }

    /**
     * Decomposes characters (NFD), drops the combining marks and lowercases with Locale.ROOT, so
     * "Élan" and "ELAN" both become "elan" whatever the device locale; both titles and query go
     * through it, so matching ignores accents and case.
     */
    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT);
    }

    /** Shows the books matching query; an empty query shows none. */
    public final void search(String query, List<BookItem> library, List<FileItem> files) {
        ArrayList<BookItem> results = new ArrayList<>();
        String needle = fold(query.trim());
        // A blank query folds to the empty string, which every title contains, so it is skipped
        // and an empty list is submitted instead.
        if (!needle.isEmpty()) {
            for (BookItem book : BookRepository.merge(library, files)) {
                // Hidden books never appear, even when the title matches.
                if (!book.hidden && fold(book.title).contains(needle)) {
                    results.add(book);
                }
            }
        }
        Collections.sort(results, (a, b) -> a.title.compareToIgnoreCase(b.title));
        submitList(results);
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_search_result, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        BookItem book = getItem(position);
        holder.title.setText(book.title);
        // A book with a path shows its parent folder; no path, or a path with no parent, shows the
        // in-library label instead.
        String folder = book.path != null ? new File(book.path).getParent() : null;
        holder.subtitle.setText(folder != null ? folder : holder.itemView.getContext().getString(R.string.home_search_in_library));
        // Unavailable books stay listed and tappable, only faded to 45% opacity.
        holder.itemView.setAlpha(book.isAvailable() ? 1.0F : 0.45F);
        holder.itemView.setOnClickListener(v -> this.activity.openRecord(book));
        holder.options.setOnClickListener(v -> BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScopedTask(this.activity.recordOptionsDialog, book, null, 18)));
    }
}
