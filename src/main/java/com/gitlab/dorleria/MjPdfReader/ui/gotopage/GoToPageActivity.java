/*
 * Shows a three-column grid of page thumbnails for a document. The page count is read on a
 * background thread. Back on the main thread, the thumbnail loader is created only when the count
 * is positive, the adapter is refreshed, and the grid scrolls near the starting page. onDestroy
 * closes the loader when one was made.
 */
package com.gitlab.dorleria.MjPdfReader.ui.gotopage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;

import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.DispatchFunction;
import unnamed.OpenedDocument;
import unnamed.PdfThumbnailLoader;

/**
 * The page grid of a document (extras "filePathKey", "password", "pageNumber", "incognito"). A
 * chosen page is returned with result code 48214 and the int extra "chosenPageIndexKey"
 * (DispatchFunction kind 2 delivers it).
 */
public final class GoToPageActivity extends BaseActivity {
    public RecyclerView grid;
    public ProgressBar progress;
    /** The page thumbnails; null until the document was counted. */
    public PdfThumbnailLoader thumbnails;
    /**
     * Written only on the main thread, together with thumbnails.
     */
    public int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_to_page);
        setTitle(R.string.go_to_page);
        this.grid = findViewById(R.id.pageGrid);
        this.progress = findViewById(R.id.pageGridProgress);
        this.grid.setLayoutManager(new GridLayoutManager(this, 3));
        this.grid.setAdapter(new PageAdapter());
        String filePath = getIntent().getStringExtra("filePathKey");
        String password = getIntent().getStringExtra("password");
        int currentPage = getIntent().getIntExtra("pageNumber", 0);
        // A missing path leaves uri null, and countPages answers that with 0.
        Uri uri = filePath != null ? Uri.parse(filePath) : null;
        // The background thread holds the application context rather than the activity.
        Context context = getApplicationContext();
        new Thread(() -> {
            int count = countPages(context, uri, password);
            runOnUiThread(() -> {
                // The count may arrive after the user has left; in that case no loader is created,
                // so nothing is left open.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                this.progress.setVisibility(View.GONE);
                this.pageCount = count;
                if (count > 0) {
                    this.thumbnails = new PdfThumbnailLoader(context, uri, password);
                }
                this.grid.getAdapter().notifyDataSetChanged();
                // Clamped to the last page: a starting page of 7 with 5 pages scrolls to 4. With 0
                // pages, min gives -1 and max lifts it to 0.
                this.grid.scrollToPosition(Math.max(0, Math.min(currentPage, count - 1)));
            });
        }, "page-counter").start();
    }

    /** The number of pages of the document at uri; 0 when it cannot be read. */
    static int countPages(Context context, Uri uri, String password) {
        if (uri == null) {
            return 0;
        }
        try {
            // The finally block closes the document even when reading the count throws.
            OpenedDocument opened = BundleUtils.openDescriptor(context, uri, password);
            try {
                return opened.read();
            } finally {
                opened.close();
            }
        } catch (Exception e) {
            // Any exception while opening or reading is logged and counted as 0 pages, which
            // leaves the grid empty.
            Log.e("GoToPageActivity", "cannot count the pages of " + uri, e);
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        if (this.thumbnails != null) {
            this.thumbnails.close();
        }
        super.onDestroy();
    }

    private final class PageAdapter extends RecyclerView.Adapter<PageHolder> {
        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false));
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            // The label is 1-based, so position 0 shows "1", while the tap below returns the
            // 0-based position.
            holder.pageNumber.setText(String.valueOf(position + 1));
            thumbnails.showThumbnail(holder.image, position, 180);
            holder.itemView.setOnClickListener(v -> new DispatchFunction(2, GoToPageActivity.this).invoke(position));
        }

        @Override
        public int getItemCount() {
            // Stays at zero while the loader is missing, so onBindViewHolder never runs with a
            // null loader, even if pageCount were set.
            return thumbnails == null ? 0 : pageCount;
        }
    }

    private static final class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView pageNumber;

        PageHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.thumbnailImage);
            this.pageNumber = view.findViewById(R.id.thumbnailPageNumber);
        }
    }
}
