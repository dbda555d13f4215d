/*
 * Feeds the "continue reading" row from an AsyncListDiffer: getItemCount and onBindViewHolder both
 * read the differ's current list, so the row changes only when that list does. Each bind sets the
 * title, dims books that are not available, and asks the ImageLoader for the cover at the
 * home_hero_cover_width size within the given coroutine scope.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

/**
 * The covers of the "continue reading" row. A tap or a long press opens the book.
 */
public final class HeroAdapter extends RecyclerView.Adapter<HeroAdapter.BookHolder> {
    public final HomeActivity activity;
    public final ImageLoader imageLoader;
    public final LifecycleCoroutineScope scope;
    public final AsyncListDiffer<BookItem> differ;

    public HeroAdapter(HomeActivity activity, ImageLoader imageLoader, LifecycleCoroutineScope scope) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.scope = scope;
        // The differ notifies this adapter of the list changes it computes with ItemDiffCallback
        // 3.
        this.differ = new AsyncListDiffer<>(this, new ItemDiffCallback(3));
    }

    /** One cover with its title. */
    public static final class BookHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;

        public BookHolder(android.view.View view) {
            super(view);
            this.cover = view.findViewById(R.id.heroCover);
            this.title = view.findViewById(R.id.heroTitle);
        }
    }

    @Override
    public final BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_hero_book, parent, false));
    }

    @Override
    public final void onBindViewHolder(BookHolder holder, int position) {
        BookItem book = this.differ.getCurrentList().get(position);
        holder.title.setText(book.title);
        // Alpha 0.45 marks a book whose isAvailable is false; its tap and long press listeners are
        // still set below.
        holder.itemView.setAlpha(book.isAvailable() ? 1.0F : 0.45F);
        // The cover is requested at the fixed hero width in pixels, read from the dimension
        // resource.
        int width = holder.itemView.getResources().getDimensionPixelSize(R.dimen.home_hero_cover_width);
        this.imageLoader.load(holder.cover, book.coverKey, book.source, width, this.scope);
        // Listeners are set again on every bind because holders are recycled and the captured book
        // changes.
        holder.itemView.setOnClickListener(v -> this.activity.openBook(book));
        holder.itemView.setOnLongClickListener(new LongClickHandler(0, this, book));
    }

    /** Rebinds every cover (the column count changed). */
    public final void refreshAll() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.differ.getCurrentList().size();
    }
}
