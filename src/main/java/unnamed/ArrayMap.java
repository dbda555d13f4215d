/*
 * A map that stores its entries in the parallel arrays inherited from WrapperMap (hashes, plus
 * keysAndValues with two slots per entry) and adds the Map views and bulk operations on top. The
 * key, value and entry views are built on first request and cached in fields, so later calls
 * return the same view object. Bulk inserts reserve capacity first and then add pairs one at a
 * time through put. The Java 8 default methods such as compute, merge, forEach and replaceAll are
 * passed to the static default implementations in j$ Map$_CC, with this map as the target.
 */
package unnamed;

import j$.util.Map$_CC;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class ArrayMap extends WrapperMap implements Map, j$.util.Map {

    /**
     * Cached view objects, each null until its accessor first runs; after that, values(), keySet()
     * and entrySet() hand back the same instance.
     */
    public ArrayMapValues valuesCache;

    public ArrayMapKeySet keySetCache;

    public ArrayMapEntrySet entrySetCache;

    public ArrayMap(int capacity) {
        super(capacity);
    }

    @Override
    public void replaceAll(BiFunction function) {
        Map$_CC.$default$replaceAll(this, function);
    }

    /**
     * Copy constructor. If itemCount is still 0 after super(0), the arrays are copied in bulk.
     * Otherwise each pair is re-inserted with put.
     */
    public ArrayMap(WrapperMap source) {
        super(0);
        int index;
        int sourceSize = source.itemCount;
        ensureCapacity(this.itemCount + sourceSize);
        if (this.itemCount == 0) {
            if (sourceSize > 0) {
                ArrayUtils.copyInts(0, 0, sourceSize, source.hashes, this.hashes);
                // keysAndValues holds two slots per entry, so the copy length is doubled; for
                // example, 3 entries copy 6 slots. The hashes are copied as they are, with no
                // rehashing.
                ArrayUtils.copyObjects(source.keysAndValues, this.keysAndValues, 0, 0, sourceSize << 1);
                this.itemCount = sourceSize;
                return;
            }
            return;
        }
        // Fallback path used when the map already holds entries: put merges each source pair, so a
        // duplicate key ends up with the source's value.
        for (index = 0; index < sourceSize; index++) {
            put(source.keyAt(index), source.valueAt(index));
        }
    }

    @Override
    public final Collection values() {
        ArrayMapValues values = this.valuesCache;
        if (values == null) {
            values = new ArrayMapValues(this);
            this.valuesCache = values;
        }
        return values;
    }

    @Override
    public final Set entrySet() {
        ArrayMapEntrySet entries = this.entrySetCache;
        if (entries == null) {
            entries = new ArrayMapEntrySet(this);
            this.entrySetCache = entries;
        }
        return entries;
    }

    @Override
    public final Set keySet() {
        ArrayMapKeySet keys = this.keySetCache;
        if (keys == null) {
            keys = new ArrayMapKeySet(this);
            this.keySetCache = keys;
        }
        return keys;
    }

    @Override
    public final void putAll(Map from) {
        // Reserves room for the worst case, in which no key of the incoming map is already
        // present. Overlapping keys only leave extra spare capacity.
        ensureCapacity(from.size() + this.itemCount);
        for (Map.Entry entry : (Set<Map.Entry>) from.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Checks the given items as keys, not values. It stops at the first missing key, and an empty
     * collection gives true.
     */
    public final boolean containsAll(Collection keys) {
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            if (!super.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    public final boolean removeAll(Collection keys) {
        int previousSize = this.itemCount;
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            super.remove(it.next());
        }
        // Reports a change by comparing entry counts before and after the removals. Removing only
        // keys that are absent returns false.
        return previousSize != this.itemCount;
    }

    @Override
    public Object compute(Object key, BiFunction function) {
        return Map$_CC.$default$compute(this, key, function);
    }

    @Override
    public Object computeIfAbsent(Object key, Function function) {
        return Map$_CC.$default$computeIfAbsent(this, key, function);
    }

    @Override
    public Object computeIfPresent(Object key, BiFunction function) {
        return Map$_CC.$default$computeIfPresent(this, key, function);
    }

    @Override
    public void forEach(BiConsumer action) {
        Map$_CC.$default$forEach(this, action);
    }

    @Override
    public Object merge(Object key, Object value, BiFunction function) {
        return Map$_CC.$default$merge(this, key, value, function);
    }
}
