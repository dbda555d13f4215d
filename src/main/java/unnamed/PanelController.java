package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The page thumbnails of the open document (ActionSupplier 9 shows them, 19 brings them up to date
 * after an annotation reset): a sheet with a preview of the current page and a grid of all pages;
 * a tap on a page goes there. update() opens the document for thumbnails in the background (run),
 * with the progress view shown meanwhile.
 */
public final class PanelController {
    public final PdfViewHolder reader;
    /** The sheet's views; null until the sheet was first shown. */
    public Binding binding;
    /** The background run of update(). */
    public Job previewJob;
    /** The render of the current page's preview. */
    public Job pendingJob;
    private BottomSheetDialog sheet;
    private PdfThumbnailLoader loader;
    private int pageCount;

    public PanelController(PdfViewHolder reader) {
        this.reader = reader;
    }

    /** The views of R.layout.panel_thumbnails. */
    public static final class Binding {
        public final LinearLayout root;
        public final ImageView preview;
        public final ProgressBar progressView;
        public final RecyclerView recyclerView;

        Binding(View root) {
            this.root = (LinearLayout) root;
            this.preview = root.findViewById(R.id.thumbnailPreview);
            this.progressView = root.findViewById(R.id.thumbnailProgress);
            this.recyclerView = root.findViewById(R.id.thumbnailGrid);
        }
    }

    /** Opens the sheet of page thumbnails of the open document. */
    public void show() {
        if (this.reader.state.document.uri == null) {
            return;
        }
        if (this.sheet == null) {
            this.binding = new Binding(LayoutInflater.from(this.reader.activity).inflate(R.layout.panel_thumbnails, null, false));
            this.binding.recyclerView.setLayoutManager(new GridLayoutManager(this.reader.activity, 3));
            this.binding.recyclerView.setAdapter(new ThumbnailAdapter());
            this.sheet = new BottomSheetDialog(this.reader.activity);
            this.sheet.setContentView(this.binding.root);
            this.sheet.setOnDismissListener(dialog -> cancelLoading());
        }
        this.sheet.show();
        update();
    }

    /**
     * Brings the thumbnails up to date with the document as it is now; nothing to do while the
     * sheet is closed.
     */
    public void update() {
        if (this.sheet == null || !this.sheet.isShowing()) {
            return;
        }
        cancelLoading();
        Container document = this.reader.state.document;
        this.loader = new PdfThumbnailLoader(this.reader.activity, document.uri, document.password);
        this.binding.progressView.setVisibility(View.VISIBLE);
        this.previewJob = BuildersKt.launch(this.reader.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> run(null, continuation));
    }

    /** Cancels the count and the preview still running and closes the document they read. */
    private void cancelLoading() {
        if (this.previewJob != null) {
            this.previewJob.cancel(null);
        }
        if (this.pendingJob != null) {
            this.pendingJob.cancel(null);
        }
        closeLoader();
    }

    private void closeLoader() {
        if (this.loader != null) {
            this.loader.close();
            this.loader = null;
        }
    }

    /**
     * Suspends: counts the pages of the document (on the IO dispatcher), then (PdfRepositoryTask
     * kind 1) hides the progress view and clears the jobs, and shows the grid and the preview.
     */
    public Object run(Object argument, Continuation continuation) {
        SuspendContinuation frame;
        if (continuation instanceof SuspendContinuation && (((SuspendContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendContinuation(this, continuation);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        PdfThumbnailLoader thumbnails = this.loader;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                result = thumbnails == null ? Integer.valueOf(0) : BuildersKt.withContext(Dispatchers.getIO(), new PdfRepositoryTask(thumbnails, null, 2), frame);
                if (result == suspended) {
                    return suspended;
                }
            }
            // falls through
            case 1: {
                ResultKt.throwOnFailure(result);
                this.pageCount = ((Number) result).intValue();
                frame.label = 2;
                result = BuildersKt.withContext(Dispatchers.getMain(), new PdfRepositoryTask(this, null, 1), frame);
                if (result == suspended) {
                    return suspended;
                }
            }
            // falls through
            case 2: {
                ResultKt.throwOnFailure(result);
                RecyclerView.Adapter adapter = this.binding.recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (thumbnails != null && this.pageCount > 0) {
                    int current = Math.max(0, Math.min(this.reader.state.document.currentPage, this.pageCount - 1));
                    this.binding.recyclerView.scrollToPosition(current);
                    this.pendingJob = thumbnails.showThumbnail(this.binding.preview, current, 320);
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    private final class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailHolder> {
        @Override
        public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbnailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false));
        }

        @Override
        public void onBindViewHolder(ThumbnailHolder holder, int position) {
            holder.pageNumber.setText(String.valueOf(position + 1));
            if (loader != null) {
                loader.showThumbnail(holder.image, position, 180);
            }
            holder.itemView.setOnClickListener(v -> {
                reader.view.jumpTo(position, false);
                if (sheet != null) {
                    sheet.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return loader == null ? 0 : pageCount;
        }
    }

    private static final class ThumbnailHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView pageNumber;

        ThumbnailHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.thumbnailImage);
            this.pageNumber = view.findViewById(R.id.thumbnailPageNumber);
        }
    }
}
