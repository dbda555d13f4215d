package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Pool of bitmaps that left the page-tile cache, kept for reuse by the codec's decode so tiles
 * read back from disk need no new allocation. Bitmaps are grouped by the size class they were
 * stored under; at most four are kept per class.
 */
public final class DiskStore {
    private static final int MAX_PER_SIZE = 4;

    public final BitmapRecycler codec;
    private final HashMap<Integer, ArrayDeque<Bitmap>> pool = new HashMap<>();

    public DiskStore(BitmapRecycler codec) {
        this.codec = codec;
        // The codec takes its decode targets from this pool.
        codec.cache = this;
    }

    /**
     * Hands a bitmap back for reuse; a full size class or an immutable bitmap is recycled.
     */
    public void write(int size, Object value) {
        Bitmap bitmap = (Bitmap) value;
        if (bitmap == null) {
            return;
        }
        synchronized (pool) {
            ArrayDeque<Bitmap> free = pool.get(size);
            if (free == null) {
                free = new ArrayDeque<>();
                pool.put(size, free);
            }
            if (bitmap.isMutable() && free.size() < MAX_PER_SIZE) {
                free.push(bitmap);
                return;
            }
        }
        BitmapRecycler.recycle(bitmap);
    }

    /**
     * A pooled bitmap of the size class, or null when there is none.
     */
    public Bitmap acquire(int size) {
        synchronized (pool) {
            ArrayDeque<Bitmap> free = pool.get(size);
            while (free != null && !free.isEmpty()) {
                Bitmap bitmap = free.pop();
                if (!bitmap.isRecycled()) {
                    return bitmap;
                }
            }
            return null;
        }
    }

    /**
     * Recycles every pooled bitmap.
     */
    public void clear() {
        synchronized (pool) {
            Iterator<ArrayDeque<Bitmap>> iterator = pool.values().iterator();
            while (iterator.hasNext()) {
                for (Bitmap bitmap : iterator.next()) {
                    BitmapRecycler.recycle(bitmap);
                }
                iterator.remove();
            }
        }
    }
}
