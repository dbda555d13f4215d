package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of the last five finished document searches, keyed by document hash, trimmed query and the
 * accent setting. The least recently used search is dropped first.
 */
public final class CacheLookup {
    public static final CacheLookup INSTANCE = new CacheLookup();

    private final LruKeyMap cache = new LruKeyMap(8, 0.75f, true);

    private CacheLookup() {
    }

    public CacheValue find(String fileHash, String query, boolean ignoreAccents) {
        if (fileHash == null || query == null) {
            return null;
        }
        SearchKey key = new SearchKey(fileHash, query.trim(), ignoreAccents);
        synchronized (cache) {
            return (CacheValue) cache.get(key);
        }
    }

    public void put(String fileHash, String query, boolean ignoreAccents, List results) {
        if (fileHash == null || query == null) {
            return;
        }
        SearchKey key = new SearchKey(fileHash, query.trim(), ignoreAccents);
        // A copy, so later changes to the caller's list do not reach the cache.
        CacheValue value = new CacheValue(new ArrayList(results));
        synchronized (cache) {
            cache.put(key, value);
        }
    }

    public void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }
}
