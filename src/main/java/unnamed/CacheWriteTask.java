/*
 * Writes a page tile's in-memory bitmap to the disk cache through the callback. It proceeds only
 * while the cache's resetCount still equals the token captured at creation and cache.diskCache is
 * still the same callback object. It also skips the write when the page's version has changed or
 * pageRenderer contains the page. The task checks these conditions under cache.lock three times:
 * before starting, before pinning the bitmap in pendingRecycles, and before writing the encoded
 * bytes.
 */
package unnamed;

public final class CacheWriteTask implements Runnable {
    public final BitmapCache cache;
    public final TileKey key;
    public final int version;
    public final TaggedPair callback;
    public final String tag;
    public final int token;

    public CacheWriteTask(BitmapCache cache, TileKey key, int version, TaggedPair callback, String tag, int token) {
        this.cache = cache;
        this.key = key;
        this.version = version;
        this.callback = callback;
        this.tag = tag;
        this.token = token;
    }

    @Override
    public final void run() {
        BitmapCache cache = this.cache;
        TileKey key = this.key;
        int version = this.version;
        TaggedPair callback = this.callback;
        String tag = this.tag;

        // Skip the write if the cache was reset or its disk cache replaced in the meantime.
        int localVersion = this.token;
        synchronized(cache.lock) {
            // The empty then-branch is intentional: a match falls through to the rest of run, and
            // any mismatch returns at once.
            if (localVersion == cache.resetCount && cache.diskCache == callback) {
            } else {
                return;
            }
        }

        PageHelper pageKeyFactory = cache.pageKeyFactory;
        int pageIndex = key.page;
        int currentVersion = pageKeyFactory.versionAt(pageIndex);

        // For example, a task queued with version 3 for page 5 does nothing if versionAt(5) now
        // returns 4.
        if (currentVersion != version || cache.pageRenderer.contains(pageIndex)) {
            return;
        }

        Object bitmap = cache.memoryLru.get(key);
        if (bitmap != null) {
            synchronized(cache.lock) {

                if (localVersion == cache.resetCount) {
                    if(cache.diskCache == callback){
                        // Records the bitmap under its key in pendingRecycles; every path after
                        // this point calls releaseEntry(key), either on the mismatch below or in
                        // the finally block.
                        cache.pendingRecycles.put(key, bitmap);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }

            // If the LRU entry was replaced between the first get and the pin, the pinned bitmap
            // is released and nothing is written.
            Object current = cache.memoryLru.get(key);
            if (current != bitmap) {
                cache.releaseEntry(key);
                return;
            }

            byte[] encoded;
            try {
                encoded = cache.secondaryCache.encode(bitmap);
            } catch (RuntimeException e) {
                encoded = null;
            } finally {
                cache.releaseEntry(key);
            }

            if (encoded != null) {
                // Encoding ran outside the lock, so the reset count and disk cache are checked
                // again before the bytes are written.
                synchronized(cache.lock) {

                    if (localVersion == cache.resetCount) {
                        if(cache.diskCache != callback){
                            return;
                        }
                    } else {
                        return;
                    }

                }
                // The write itself runs outside the lock, so a reset that happens after the check
                // above does not stop it.
                callback.writeCacheFile(tag, key, encoded);
            }
        }

    }
}
