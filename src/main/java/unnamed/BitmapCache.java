/*
 * Caches page bitmaps under TileKey values built from the page index, the volatile generation and
 * decodeOptions.pageKey. putBitmap always stores into memoryLru, then queues a CacheWriteTask on
 * diskExecutor when a disk cache is set and pageRenderer does not report the page as loaded.
 * loadBitmap answers from memoryLru first. On a miss it either gathers concurrent requests for the
 * same key under pendingLoads behind a single CacheLoadTask on loadExecutor, or runs the caller's
 * fallback action when no disk cache is set. lock guards diskCache, cacheDir, cacheVersion,
 * resetCount and the three pending maps, and each queued task gets the disk cache, version and
 * resetCount read together under it.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;

public final class BitmapCache {

	public final BitmapRecycler memoryCache;
	public final BitmapRecycler secondaryCache;
	public final PageHelper pageKeyFactory;
	public final PageHelper decodeOptions;
	public final PageHelper pageRenderer;
	public final Executor diskExecutor;
	public final Executor loadExecutor;
	public final DiskStore diskLruCache;
	public final MemoryLru memoryLru;
	public TaggedPair diskCache;
	public File cacheDir;
	public String cacheVersion;
	public final Object lock = new Object();
	public final HashMap pendingLoads = new HashMap();
	public final HashMap pendingRecycles = new HashMap();
	public final HashMap pendingEvictions = new HashMap();
	/**
	 * Read without lock in createKey, so a new value reaches only keys built after the write is
	 * seen.
	 */
	public volatile int generation;
	/**
	 * Bumped by reset under lock; each queued task carries the value that was current when it was
	 * queued.
	 */
	public int resetCount;
	/**
	 * The constructor always sets 100663296 bytes (96 × 1024 × 1024), whatever maxEntries is.
	 */
	public final long maxSize;

	public final void reset() {
        synchronized (lock) {
			diskCache = null;
			cacheDir = null;
			cacheVersion = null;
			resetCount++;
		}
		// The memory and disk stores are cleared after lock is released, so lock is never held
		// during that work.
		memoryLru.reset();
		diskLruCache.clear();
	}

	public final void evictPage(int pageIndex) {
		MemoryLru m = memoryLru;
        // Holds memoryLru's own monitor, not lock, while it walks the map.
        synchronized (m) {
			Iterator iterator = m.map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Object key = entry.getKey();
				TileKey tileKey = (TileKey) key;
				int page = tileKey.page;
				if (page != pageIndex) continue;
				// Removing through the iterator is what lets entries be dropped in the middle of
				// the walk.
				iterator.remove();
				long j = m.currentSize;
				Object value = entry.getValue();
				BitmapRecycler lruCache = m.cache;
				lruCache.getClass();
				Bitmap bitmap = (Bitmap) value;
				// A null value counts as 0 bytes. For example, a 1000×1000 ARGB_8888 bitmap
				// reports 4,000,000 and currentSize drops by that much.
				long valueSize = bitmap == null ? 0 : bitmap.getByteCount();
				m.currentSize = j - valueSize;
				Object evictedKey = entry.getKey();
				TileKey entryKey = (TileKey) evictedKey;
				Object entryVal = entry.getValue();
				// The listener is called once for each removed entry, while memoryLru's monitor is
				// still held.
				m.evictionListener.onEvict(entryKey, entryVal);
			}
		}
	}

	public final TileKey createKey(int pageIndex) {
		// The same pageIndex gives a different key after generation changes, because the key is
		// built from the generation current at this call.
		TileKey tileKey = new TileKey(pageIndex, generation, decodeOptions.pageKey(pageIndex));
		return tileKey;
	}

	/**
	 * maxEntries goes to MemoryLru. Its eviction callback is a SheetHolder that wraps this cache,
	 * and the disk store shares the memoryCache recycler.
	 */
	public BitmapCache(BitmapRecycler memoryCache, BitmapRecycler secondaryCache, PageHelper pageKeyFactory, PageHelper decodeOptions,
			PageHelper pageRenderer, ExecutorService diskExecutor, ExecutorService loadExecutor, long maxEntries) {
		super();
		this.memoryCache = memoryCache;
		this.secondaryCache = secondaryCache;
		this.pageKeyFactory = pageKeyFactory;
		this.decodeOptions = decodeOptions;
		this.pageRenderer = pageRenderer;
		this.diskExecutor = diskExecutor;
		this.loadExecutor = loadExecutor;
		this.maxSize = 100663296L;
		DiskStore store = new DiskStore(memoryCache);
		this.diskLruCache = store;
		MemoryLru memoryLru = new MemoryLru(maxEntries, memoryCache, new SheetHolder(this));
		this.memoryLru = memoryLru;
	}

	/**
	 * Clears key from both pending maps in one locked step. The bitmap that was waiting in
	 * pendingEvictions is written to diskLruCache at key.width only after lock is released.
	 */
	public final void releaseEntry(TileKey key) {
		Object pendingBitmap;
        synchronized (this.lock) {
			HashMap recycles = this.pendingRecycles;
			recycles.remove(key);
			pendingBitmap = this.pendingEvictions.remove(key);
		}
		if (pendingBitmap != null) {
			DiskStore store = this.diskLruCache;
			int width = key.width;
			store.write(width, pendingBitmap);
		}
	}

	public final void putBitmap(int pageIndex, Bitmap bitmap, int width) {
		TileKey key = this.createKey(pageIndex);
		// The memory copy is stored before any check, so it is kept even when no disk write
		// follows.
		this.memoryLru.put(key, bitmap);
		TaggedPair t;
		String v;
		int gen;
        synchronized (this.lock) {
			t = this.diskCache;
			v = this.cacheVersion;
			gen = this.resetCount;
		}
		// The disk write is skipped when no disk cache is set or when pageRenderer.isLoaded
		// reports the page as loaded.
		if (t == null || this.pageRenderer.isLoaded(pageIndex)) {
			return;
		}
		CacheWriteTask runnableImpl = new CacheWriteTask(this, key, width, t, v, gen);
		this.diskExecutor.execute(runnableImpl);
	}

	public final void loadBitmap(int pageIndex, ResultCallback callback, Runnable action) {
		TileKey key = this.createKey(pageIndex);
		MemoryLru memoryLru = this.memoryLru;
		Object memResult = memoryLru.get(key);
		// A memory hit is delivered at once on the caller's thread; action is not called.
		if (memResult != null) {
			callback.onResult((Bitmap) memResult);
			return;
		}
		TaggedPair t;
		String v;
		int gen;
        synchronized (this.lock) {
			t = this.diskCache;
			v = this.cacheVersion;
			gen = this.resetCount;
			if (t != null) {
				// For example, two misses on page 3 while a disk cache is set: the first creates
				// the list and queues one CacheLoadTask, and the second only appends its pair and
				// returns.
				List pending = (List) this.pendingLoads.get(key);
				if (pending != null) {
					Pair newPair = new Pair(callback, action);
					pending.add(newPair);
					return;
				}
				ArrayList newList = new ArrayList();
				Pair newPair2 = new Pair(callback, action);
				newList.add(newPair2);
				this.pendingLoads.put(key, newList);
			}
		}
		// With no disk cache, nothing is recorded in pendingLoads and action runs at once on the
		// caller's thread.
		if (t == null) {
			action.run();
			return;
		}
		CacheLoadTask runnableImpl = new CacheLoadTask(this, key, t, v, gen);
		this.loadExecutor.execute(runnableImpl);
	}
}
