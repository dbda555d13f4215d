/*
 * Hands each print layout and write request to an ActionRunnable on one single-thread executor, so
 * requests run one at a time in the order they arrive. Layout passes its cancellation signal,
 * callback and both attribute sets. Write passes the adapter itself, which carries a and b, plus
 * the destination descriptor. onFinish shuts the executor down, so any task submitted after it
 * would be rejected.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands a PDF file (b, read through context a) to the print framework as it is: layout and write
 * run on a background thread (ActionRunnable kinds 2 and 3).
 */
public final class PdfWriteSource extends PrintDocumentAdapter {
    public final Context a;
    public final Uri b;
    /**
     * One thread for both kinds of work, so a write never overlaps the layout queued before it;
     * tasks already queued still run after shutdown.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PdfWriteSource(Context context, Uri uri) {
        this.a = context;
        this.b = uri;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        this.executor.execute(new ActionRunnable(cancellationSignal, callback, oldAttributes, newAttributes, 2));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // Passes this so the runnable reaches the context and uri; the requested pages are not
        // forwarded.
        this.executor.execute(new ActionRunnable(this, cancellationSignal, callback, destination, 3));
    }

    @Override
    public void onFinish() {
        this.executor.shutdown();
    }
}
