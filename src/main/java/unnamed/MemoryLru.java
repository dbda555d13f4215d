package unnamed;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory LRU of page tiles, bounded by the total byte count of its bitmaps. Each entry pushed
 * out (or removed by reset) goes to the eviction listener.
 */
public final class MemoryLru {
    /**
     * Told about every bitmap that leaves the cache, while the cache's monitor is held.
     */
    public interface EvictionListener {
        void onEvict(TileKey key, Object value);
    }

    public final LinkedHashMap map = new LinkedHashMap(16, 0.75f, true);
    public long currentSize;
    public final long maxSize;
    public final BitmapRecycler cache;
    public final EvictionListener evictionListener;

    public MemoryLru(long maxSize, BitmapRecycler cache, EvictionListener evictionListener) {
        this.maxSize = maxSize;
        this.cache = cache;
        this.evictionListener = evictionListener;
    }

    private static long sizeOf(Object value) {
        return value == null ? 0 : ((Bitmap) value).getByteCount();
    }

    public synchronized Object get(TileKey key) {
        return map.get(key);
    }

    /**
     * Adds or replaces the tile. A replaced bitmap is evicted unless it is the same object, then
     * the least recently used tiles go until the total fits.
     */
    public synchronized void put(TileKey key, Bitmap bitmap) {
        Object previous = map.put(key, bitmap);
        currentSize += sizeOf(bitmap);
        if (previous != null) {
            currentSize -= sizeOf(previous);
            if (previous != bitmap) {
                evictionListener.onEvict(key, previous);
            }
        }
        trimTo(maxSize);
    }

    private void trimTo(long size) {
        Iterator iterator = map.entrySet().iterator();
        while (currentSize > size && iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            iterator.remove();
            currentSize -= sizeOf(entry.getValue());
            evictionListener.onEvict((TileKey) entry.getKey(), entry.getValue());
        }
    }

    /**
     * Empties the cache, evicting every tile.
     */
    public synchronized void reset() {
        trimTo(-1);
        currentSize = 0;
    }
}
