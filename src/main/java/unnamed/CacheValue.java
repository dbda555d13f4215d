/*
 * Wraps one search's hit list so that two values are equal when their lists hold equal elements in
 * the same order.
 */
package unnamed;

import java.util.List;

/**
 * The finished hits of one document search, kept by CacheLookup.
 */
public final class CacheValue {
    public final List results;

    public CacheValue(List results) {
        this.results = results;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof CacheValue && ((CacheValue) o).results.equals(results));
    }

    /**
     * Follows the list's hash so it agrees with equals; a null results list makes both methods
     * throw.
     */
    @Override
    public int hashCode() {
        return results.hashCode();
    }

    @Override
    public String toString() {
        return "CacheValue(results=" + results + ')';
    }
}
