/*
 * LinkedHashMap capped at five entries. Its read and remove lookups answer only SearchKey keys and
 * CacheValue values. compute, merge, putIfAbsent, replace, forEach and replaceAll pass straight to
 * LinkedHashMap with no type checks.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

// Keeps at most five entries, dropping the eldest one.
public final class LruKeyMap extends LinkedHashMap implements Map {

    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // LinkedHashMap calls this after each insertion. A sixth put makes the size 6, so the
        // eldest entry is dropped and the size returns to 5. With accessOrder true, eldest means
        // least recently read or written; with accessOrder false, it means first inserted.
        return super.size() > 5;
    }

    /**
     * Pass true for accessOrder to get least-recently-used eviction, since get then moves a found
     * entry to the end.
     */
    public LruKeyMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public Object compute(Object obj, BiFunction function) {
        // Delegates to LinkedHashMap's own implementation.
        return super.compute(obj, function);
    }

    @Override
    public Object computeIfAbsent(Object obj, Function function) {
        return super.computeIfAbsent(obj, function);
    }

    @Override
    public Object computeIfPresent(Object obj, BiFunction function) {
        return super.computeIfPresent(obj, function);
    }

    @Override
    public final boolean containsKey(Object obj) {
        // Keys that are not a SearchKey, including null, are reported absent without searching the
        // map.
        if (!(obj instanceof SearchKey)) return false;

        return super.containsKey((SearchKey) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        // A null value or any value that is not a CacheValue gives false, even if such a value was
        // stored through an unchecked method.
        if (!(obj instanceof CacheValue)) return false;

        return super.containsValue((CacheValue) obj);

    }

    @Override
    public void forEach(BiConsumer consumer) {
        super.forEach(consumer);
    }

    @Override
    public final Object get(Object obj) {
        // For keys that are not a SearchKey, this returns null without touching access order. Only
        // lookups that reach super.get can reorder an access-ordered map.
        if (!(obj instanceof SearchKey)) return null;

        return (CacheValue) super.get((SearchKey) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // The default comes back uncast when the key is not a SearchKey. With a SearchKey key, a
        // default that is not a CacheValue throws ClassCastException.
        if (!(obj instanceof SearchKey)) return obj2;

        SearchKey key = (SearchKey) obj;
        return (CacheValue) super.getOrDefault(key, (CacheValue) obj2);
    }

    @Override
    public Object merge(Object obj, Object obj2, BiFunction function) {
        return super.merge(obj, obj2, function);
    }

    @Override
    public Object putIfAbsent(Object obj, Object obj2) {
        return super.putIfAbsent(obj, obj2);
    }

    @Override
    public final boolean remove(final Object obj, final Object obj2) {
        // Both the key and the value must have the expected types; otherwise nothing is removed
        // and false is returned.
        if (!(obj instanceof SearchKey)) return false;
        if (!(obj2 instanceof CacheValue)) return false;

        return super.remove((SearchKey) obj, (CacheValue) obj2);
    }

    @Override
    public Object replace(Object obj, Object obj2) {
        return super.replace(obj, obj2);
    }

    @Override
    public void replaceAll(BiFunction function) {
        super.replaceAll(function);
    }

    @Override
    public boolean replace(Object obj, Object obj2, Object obj3) {
        return super.replace(obj, obj2, obj3);
    }

    @Override
    public final Object remove(Object obj) {
        // Keys that are not a SearchKey return null and leave the map unchanged.
        if (!(obj instanceof SearchKey)) return null;

        return (CacheValue) super.remove((SearchKey) obj);

    }
}
