package unnamed;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The callbacks of one PdfRepository page-text load: made as (repository, id, uri, cancelled) it
 * reports progress (onPageRead); made as (cancelled, repository, id, uri) it tells whether to stop
 * (isCancelled: cancelled, or another load asked for since).
 */
public final class PdfLoadCallback {
    public final PdfRepository repository;
    public final long requestId;
    public final Uri uri;
    public final AtomicBoolean cancelled;

    public PdfLoadCallback(PdfRepository repository, long requestId, Uri uri, AtomicBoolean cancelled) {
        this.repository = repository;
        this.requestId = requestId;
        this.uri = uri;
        this.cancelled = cancelled;
    }

    public PdfLoadCallback(AtomicBoolean cancelled, PdfRepository repository, long requestId, Uri uri) {
        this(repository, requestId, uri, cancelled);
    }

    public final void onPageRead(int page) {
        this.repository.onPageRead(this.requestId, this.uri, page);
    }

    public final boolean isCancelled() {
        return this.cancelled.get() || !this.repository.isCurrent(this.requestId, this.uri);
    }
}
