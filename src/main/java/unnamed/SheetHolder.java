package unnamed;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.listener.OnTapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Two small listeners merged into one class; the constructor picks the kind.
 * Kind 0 (built with a BitmapCache) is the eviction listener of the page-tile memory cache: an
 * evicted bitmap that a disk write is still encoding is parked until the write releases it,
 * any other one goes to the reuse pool.
 * Kind 1 (built with the reader's view holder, which keeps it as its sheetHolder) is the PDF view's
 * tap listener: each tap is offered to the handlers in order (ReaderEventHandler 17), and the first
 * that returns true consumes it.
 */
public final class SheetHolder implements MemoryLru.EvictionListener, OnTapListener {
    public final int kind;
    public final Object owner;
    public final List handlers = new ArrayList();

    public SheetHolder(BitmapCache cache) {
        this.kind = 0;
        this.owner = cache;
    }

    public SheetHolder(Object owner) {
        this.kind = 1;
        this.owner = owner;
    }

    @Override
    public void onEvict(TileKey key, Object value) {
        BitmapCache cache = (BitmapCache) owner;
        synchronized (cache.lock) {
            if (cache.pendingRecycles.containsKey(key)) {
                // CacheWriteTask is still reading this bitmap; releaseEntry hands it on.
                cache.pendingEvictions.put(key, value);
                return;
            }
        }
        cache.diskLruCache.write(key.width, (Bitmap) value);
    }

    @Override
    public boolean onTap(MotionEvent e) {
        return new ReaderEventHandler((PdfViewHolder) owner, 17).dispatchTouch(e);
    }
}
