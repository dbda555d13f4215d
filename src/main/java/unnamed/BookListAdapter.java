/*
 * Shows each BookItem of books as one row of the platform's single-line list layout, holding the
 * book's title. Binding also sets a click listener carrying the adapter and that book, through
 * which the home screen opens it. The list is used as given: its size is the row count and
 * positions index into it directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

import java.util.List;

/** A plain list of library books; a tapped book is opened by the home screen (ClickDispatcher2 6). */
public final class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final HomeActivity host;
    public final List<BookItem> books;

    public BookListAdapter(HomeActivity host, List<BookItem> books) {
        this.host = host;
        this.books = books;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and these rows
        // need no extra fields.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookItem book = books.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(book.title);
        // A new listener on each bind, so a recycled row opens the book now at its position, not
        // the one it showed before.
        holder.itemView.setOnClickListener(new ClickDispatcher2(6, this, book));
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}
