package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import kotlin.Pair;

/**
 * Reads one tile back from the disk cache (the twin of CacheWriteTask). The decoded bitmap goes
 * into the memory cache and to every request that joined this load; a missing or unreadable file,
 * or a cache reset while reading, runs each request's fallback action instead.
 */
public final class CacheLoadTask implements Runnable {
    public final BitmapCache cache;
    public final TileKey key;
    public final TaggedPair diskCache;
    public final String tag;
    public final int token;

    public CacheLoadTask(BitmapCache cache, TileKey key, TaggedPair diskCache, String tag, int token) {
        this.cache = cache;
        this.key = key;
        this.diskCache = diskCache;
        this.tag = tag;
        this.token = token;
    }

    private boolean stillValid() {
        synchronized (cache.lock) {
            return token == cache.resetCount && cache.diskCache == diskCache;
        }
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        if (stillValid()) {
            File file = diskCache.cacheFile(tag, key);
            if (file.isFile()) {
                try {
                    bitmap = cache.secondaryCache.decode(Files.readAllBytes(file.toPath()));
                } catch (IOException e) {
                    bitmap = null;
                }
            }
        }
        if (bitmap != null && stillValid()) {
            cache.memoryLru.put(key, bitmap);
        } else if (bitmap != null) {
            // Decoded for a cache that has been reset since: nobody may see it.
            BitmapRecycler.recycle(bitmap);
            bitmap = null;
        }
        List pending;
        synchronized (cache.lock) {
            pending = (List) cache.pendingLoads.remove(key);
        }
        if (pending == null) {
            return;
        }
        for (Object o : pending) {
            Pair request = (Pair) o;
            if (bitmap != null) {
                ((ResultCallback) request.getFirst()).onResult(bitmap);
            } else {
                ((Runnable) request.getSecond()).run();
            }
        }
    }
}
