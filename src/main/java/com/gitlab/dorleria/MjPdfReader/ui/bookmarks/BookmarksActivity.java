/*
 * Lists a document's bookmarks and lets the user open, rename or reorder them. All database work
 * runs on one background executor in the order it was queued. Each result is posted back to the
 * main thread and dropped if the activity is already destroyed. Rows are reordered in the
 * adapter's list while dragging, and when the drag ends DragCallback calls saveOrder, which writes
 * only the bookmarks whose position changed. Renaming writes first and then reloads, so the list
 * shows what was stored.
 */
package com.gitlab.dorleria.MjPdfReader.ui.bookmarks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

import unnamed.AnnotationController;
import unnamed.BaseActivity;
import unnamed.BookmarkHolder;
import unnamed.BookmarkMapper;
import unnamed.CacheDatabase;
import unnamed.CacheDeleteTask;
import unnamed.CallbackDispatcher;
import unnamed.DbSchemaUtils;
import unnamed.LongClickHandler;
import unnamed.ReadingTask;
import unnamed.UserBookmark;

/**
 * The bookmarks of a document (extra "fileHash"), in their sort order. Picking one takes the reader
 * to its page (result 48645 with the 0-based page in "chosenTableOfContentsEntryKey", which
 * ReaderEventHandler 14 reads); a long press renames it; its Move handle drags it to another place.
 */
public final class BookmarksActivity extends BaseActivity {
    public static final int RESULT_BOOKMARK = 48645;

    /**
     * A single thread keeps writes and reads in order, so a rename's write finishes before the
     * reload it triggers starts reading.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CacheDatabase repository;
    private String fileHash;
    public Adapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);
        setTitle(R.string.bookmarks_title);
        this.fileHash = getIntent().getStringExtra("fileHash");
        // The repository's database field is the shared AppDatabase instance, and the DAOs used
        // below come from it.
        this.repository = new CacheDatabase(AppDatabase.Companion.getInstance(getApplicationContext()));
        this.emptyText = findViewById(R.id.bookmarksEmptyText);
        RecyclerView list = findViewById(R.id.bookmarksRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A drag starts only from the Move handle, because DragCallback turns long-press dragging
        // off.
        ItemTouchHelper dragger = new ItemTouchHelper(new DragCallback(this));
        dragger.attachToRecyclerView(list);
        // A touch on a row's Move handle starts its drag: CallbackDispatcher kind 0.
        CallbackDispatcher startDrag = new CallbackDispatcher(1, dragger, ItemTouchHelper.class, "startDrag", "startDrag(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V", 0, 0, 0);
        // A long press hands the row's bookmark to the holder (LongClickHandler's default case).
        BookmarkHolder onLongPress = new BookmarkHolder(bookmark -> {
            askRename(bookmark);
            return Unit.INSTANCE;
        });
        this.adapter = new Adapter(this, onLongPress, startDrag);
        list.setAdapter(this.adapter);
        reload();
    }

    @Override
    protected void onDestroy() {
        // shutdown lets queued tasks finish but accepts no new ones; the isDestroyed checks skip
        // the UI updates those tasks post.
        this.executor.shutdown();
        super.onDestroy();
    }

    /** Reads the document's bookmarks off the main thread (ReadingTask 11) and shows them. */
    private void reload() {
        BookmarkMapper dao = this.repository.database.bookmarkDao();
        String hash = this.fileHash;
        this.executor.execute(() -> {
            // With no fileHash the list is shown empty and no query runs.
            List<UserBookmark> rows = hash == null ? new ArrayList<>()
                    : new ArrayList<>((List<UserBookmark>) DbSchemaUtils.performBlocking(dao.db, true, false, new ReadingTask(11, hash, dao)));
            this.mainHandler.post(() -> {
                // The task may finish after the user has left; this check keeps it from touching
                // views of a destroyed activity.
                if (!isDestroyed()) {
                    this.adapter.setRows(rows);
                    this.emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        });
    }

    /** Asks for a new label for bookmark; an empty one leaves it with its page only. */
    private void askRename(UserBookmark bookmark) {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        input.setSingleLine(true);
        String label = bookmark.label == null ? "" : bookmark.label;
        input.setText(label);
        // Puts the cursor at the end of the current label so typing extends it.
        input.setSelection(label.length());
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.bookmark_rename)
                .setView(AnnotationController.padded(this, input))
                .setPositiveButton(R.string.save, (dialog, which) -> rename(bookmark, input.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Stores the bookmark again with the new label and its sort order kept (copy mask 0x10; ReadingTask 12). */
    private void rename(UserBookmark bookmark, String label) {
        // Trimmed input that is empty becomes a null label, which the adapter then shows as the
        // page text instead.
        UserBookmark renamed = UserBookmark.copy(bookmark, label.isEmpty() ? null : label, 0, 0x10);
        BookmarkMapper dao = this.repository.database.bookmarkDao();
        this.executor.execute(() -> {
            DbSchemaUtils.performBlocking(dao.db, false, true, new ReadingTask(12, dao, renamed));
            this.mainHandler.post(() -> {
                if (!isDestroyed()) {
                    // Reloads only after the write, so the list reflects the stored label.
                    reload();
                }
            });
        });
    }

    /** After a drag: each bookmark whose place changed is stored with its place as sort order (CacheDeleteTask's default case). */
    void saveOrder() {
        // This is the adapter's own list, which move changed in place, so it holds the order the
        // user left.
        List<UserBookmark> rows = this.adapter.rows;
        List<UserBookmark> moved = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // Example: stored sort orders [0, 1, 2] dragged into the order [2, 0, 1] differ at
            // every index, so all three rows are copied with sort orders 0, 1 and 2. A row whose
            // sort order already equals its index is not written.
            if (rows.get(i).sortOrder != i) {
                // The copy also replaces the row in the list, so a later drag compares against the
                // new sort orders.
                rows.set(i, UserBookmark.copy(rows.get(i), null, i, 4));
                moved.add(rows.get(i));
            }
        }
        if (!moved.isEmpty()) {
            // Runs on the same executor, after any read or rename already queued.
            this.executor.execute(() -> new CacheDeleteTask(this.repository, moved, 3).invoke());
        }
    }

    /** Goes back to the reader, which shows the bookmark's page. */
    void open(UserBookmark bookmark) {
        // pageIndex is 0-based, which matches the adapter's display of pageIndex + 1.
        setResult(RESULT_BOOKMARK, new Intent().putExtra("chosenTableOfContentsEntryKey", bookmark.pageIndex));
        finish();
    }

    /** Rows move up and down by their handle only: a long press renames. */
    static final class DragCallback extends ItemTouchHelper.Callback {
        private final BookmarksActivity activity;

        DragCallback(BookmarksActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The swipe flags are 0, so onSwiped is never reached and rows cannot be swiped away.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            // Positions are read from the holders at each onMove, since earlier moves in the same
            // drag have already shifted the rows.
            this.activity.adapter.move(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // clearView runs when the dragged row settles, and that is when the new order is
            // saved.
            this.activity.saveOrder();
        }
    }

    /** One row per bookmark: its label (or its page), its page, and the Move handle. */
    public static final class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private final BookmarksActivity activity;
        private final BookmarkHolder onLongPress;
        private final CallbackDispatcher startDrag;
        /**
         * Starts as an immutable empty list; reload replaces it through setRows with the loaded
         * ArrayList.
         */
        List<UserBookmark> rows = Collections.emptyList();

        Adapter(BookmarksActivity activity, BookmarkHolder onLongPress, CallbackDispatcher startDrag) {
            this.activity = activity;
            this.onLongPress = onLongPress;
            this.startDrag = startDrag;
        }

        void setRows(List<UserBookmark> rows) {
            this.rows = rows;
            notifyDataSetChanged();
        }

        void move(int from, int to) {
            // A holder that is not bound to the adapter reports a negative position, and such a
            // move is ignored.
            if (from < 0 || to < 0) {
                return;
            }
            // Example: moving from 0 to 2 in [A, B, C] removes A to give [B, C], then inserts it
            // at index 2, giving [B, C, A].
            this.rows.add(to, this.rows.remove(from));
            notifyItemMoved(from, to);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            UserBookmark bookmark = this.rows.get(position);
            Context context = holder.itemView.getContext();
            String page = context.getString(R.string.bookmark_page_label, bookmark.pageIndex + 1);
            // A label of only spaces counts as none: the row shows the page as its title and hides
            // the second page line.
            boolean labelled = bookmark.label != null && !bookmark.label.trim().isEmpty();
            holder.label.setText(labelled ? bookmark.label : page);
            holder.page.setText(page);
            holder.page.setVisibility(labelled ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(view -> this.activity.open(bookmark));
            holder.itemView.setOnLongClickListener(new LongClickHandler(2, this.onLongPress, bookmark));
            holder.moveHandle.setOnTouchListener((view, event) -> {
                // Only the press starts the drag; returning false leaves the event unconsumed for
                // the rest of the touch handling.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    this.startDrag.invoke(holder);
                }
                return false;
            });
        }

        @Override
        public int getItemCount() {
            return this.rows.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView label;
            final TextView page;
            final View moveHandle;

            Holder(View view) {
                super(view);
                this.label = view.findViewById(R.id.bookmarkLabel);
                this.page = view.findViewById(R.id.bookmarkPage);
                this.moveHandle = view.findViewById(R.id.bookmarkMoveHandle);
            }
        }
    }
}
