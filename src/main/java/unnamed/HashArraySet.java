/*
 * A Set kept in two parallel arrays: hashes holds each element's hash code and values holds the
 * element at the same index, with only the first size slots in use. Lookups go through
 * CollectHelper.indexOf. It returns a non-negative index when the element is found, or a negative
 * value whose complement add uses as the insert slot. add grows the capacity to 4, then to 8, then
 * by half the current size. removeAt reallocates smaller once fewer than a third of more than 8
 * slots are in use. Mutators record size first and throw ConcurrentModificationException if it
 * changed during the call.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public final class HashArraySet implements Collection, Set, IndexedSet {
    /**
     * For every i below size, hashes[i] is the hashCode of values[i], or 0 for null; slots from
     * size upward are spare capacity.
     */
    public int[] hashes;
    public Object[] values;
    /**
     * Count of live entries; the arrays may be longer.
     */
    public int size;

    /**
     * Precondition: 0 <= index < size. Returns the element that was at index.
     */
    public final Object removeAt(int index) {
        int oldSize = this.size;
        Object[] values = this.values;
        Object removed = values[index];
        // Removing the only element resets through clear instead of moving anything.
        if (oldSize <= 1) {
            clear();
            return removed;
        }
        int newSize = oldSize - 1;
        int[] oldHashes = this.hashes;
        if (oldHashes.length > 8) {
            // Shrink the backing arrays once they are mostly unused.
            if (oldSize < oldHashes.length / 3) {
                // The new capacity is the old size plus half when the old size exceeds 8,
                // otherwise 8. For example, a length of 30 with oldSize 9 passes 9 < 10 and gives
                // 9 + 4 = 13.
                int capacity = oldSize > 8 ? oldSize + (oldSize >> 1) : 8;
                int[] newHashes = new int[capacity];
                this.hashes = newHashes;
                this.values = new Object[capacity];
                // The entries before index and the entries after it are handled separately, each
                // only when non-empty, so removing index 0 skips the first step and removing the
                // last entry skips the second.
                if (index > 0) {
                    ba.j0(0, 0, index, oldHashes, newHashes);
                    ba.l0(values, this.values, 0, index, 6);
                }
                if (index < newSize) {
                    int[] currentHashes = this.hashes;
                    int next = index + 1;
                    ba.j0(index, next, oldSize, oldHashes, currentHashes);
                    ba.k0(values, this.values, index, next, oldSize);
                }
                // Checked after the arrays are replaced; if size changed during the call, the
                // stale newSize is not written.
                if (oldSize != this.size) {
                    throw new ConcurrentModificationException();
                }
                this.size = newSize;
                return removed;
            }
        }
        // Without shrinking the same arrays are reused, and index < newSize means there are later
        // entries to close the gap.
        if (index < newSize) {
            int next = index + 1;
            ba.j0(index, next, oldSize, oldHashes, oldHashes);
            Object[] currentValues = this.values;
            ba.k0(currentValues, currentValues, index, next, oldSize);
        }
        // Clearing the vacated last slot drops the set's reference to the element that used to sit
        // there.
        this.values[newSize] = null;
        if (oldSize != this.size) {
            throw new ConcurrentModificationException();
        }
        this.size = newSize;
        return removed;
    }

    public HashArraySet() {
        int[] emptyHashes = kq1.a;
        this.hashes = emptyHashes;
        this.values = kq1.b;
    }

    @Override
    public final boolean add(Object obj) {
        int oldSize = this.size;
        int[] oldHashes = this.hashes;
        // Null is stored under hash 0, the same value contains and remove use when looking it up.
        int hash = obj == null ? 0 : obj.hashCode();
        int index = CollectHelper.indexOf(this, obj, hash);
        if (index >= 0) {
            return false;
        }
        // indexOf reports absence as a negative number whose complement is the target slot; for
        // example, -3 becomes 2.
        int insertAt = ~index;
        if (oldSize >= oldHashes.length) {
            // Below 4 entries the capacity becomes 4, from 4 to 7 it becomes 8, and from 8 upward
            // it is size plus half, so 8 gives 12 and 12 gives 18.
            int capacity = oldSize >= 8 ? (oldSize >> 1) + oldSize : oldSize >= 4 ? 8 : 4;
            Object[] oldValues = this.values;
            int[] newHashes = new int[capacity];
            this.hashes = newHashes;
            this.values = new Object[capacity];
            if (oldSize != this.size) {
                throw new ConcurrentModificationException();
            }
            if (newHashes.length != 0) {
                ba.j0(0, 0, oldHashes.length, oldHashes, newHashes);
                ba.l0(oldValues, this.values, 0, oldValues.length, 6);
            }
        }
        // Inserting anywhere but the end needs the entries from insertAt onward moved up one
        // place, so the two arrays stay aligned.
        if (insertAt < oldSize) {
            int[] currentHashes = this.hashes;
            int next = insertAt + 1;
            ba.j0(next, insertAt, oldSize, currentHashes, currentHashes);
            Object[] currentValues = this.values;
            ba.k0(currentValues, currentValues, next, insertAt, oldSize);
        }
        // Also stops a write past the array end if the set changed during the call.
        if (oldSize != this.size || insertAt >= this.hashes.length) {
            throw new ConcurrentModificationException();
        }
        this.hashes[insertAt] = hash;
        this.values[insertAt] = obj;
        this.size++;
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Pre-sizes to the current size plus the incoming count, which overshoots when the
        // collection holds duplicates or elements already present; elements are then added one at
        // a time, so duplicates are still rejected.
        collection.getClass();
        int oldSize = this.size;
        int requiredCapacity = collection.size() + oldSize;
        int expectedSize = this.size;
        int[] oldHashes = this.hashes;
        if (oldHashes.length < requiredCapacity) {
            Object[] oldValues = this.values;
            int[] newHashes = new int[requiredCapacity];
            this.hashes = newHashes;
            this.values = new Object[requiredCapacity];
            if (expectedSize > 0) {
                ba.j0(0, 0, expectedSize, oldHashes, newHashes);
                ba.l0(oldValues, this.values, 0, this.size, 6);
            }
        }
        if (this.size != expectedSize) {
            throw new ConcurrentModificationException();
        }
        Iterator it = collection.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            changed |= add(it.next());
        }
        return changed;
    }

    @Override
    public final void clear() {
        // When the set is already empty, the arrays are left as they are.
        int currentSize = this.size;
        if (currentSize != 0) {
            this.hashes = kq1.a;
            this.values = kq1.b;
            this.size = 0;
        }
        if (this.size != 0) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return (obj == null ? CollectHelper.indexOf(this, null, 0) : CollectHelper.indexOf(this, obj, obj.hashCode())) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        collection.getClass();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the Set contract: any Set of the same size that contains every element is equal, and
     * a NullPointerException or ClassCastException from the other set's contains counts as not
     * equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            if (this.size == ((Set) obj).size()) {
                try {
                    int count = this.size;
                    for (int index = 0; index < count; index++) {
                        if (!((Set) obj).contains(this.values[index])) {
                            return false;
                        }
                    }
                    return true;
                } catch (NullPointerException | ClassCastException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * The sum of the stored element hashes, which is the value Set.hashCode specifies, so it
     * matches other Set implementations holding equal elements.
     */
    @Override
    public final int hashCode() {
        int[] hashes = this.hashes;
        int count = this.size;
        int sum = 0;
        for (int index = 0; index < count; index++) {
            sum += hashes[index];
        }
        return sum;
    }

    @Override
    public final boolean isEmpty() {
        return this.size <= 0;
    }

    @Override
    public final Iterator iterator() {
        return new ArraySetIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        int index;
        if (obj == null) {
            index = CollectHelper.indexOf(this, null, 0);
        } else {
            index = CollectHelper.indexOf(this, obj, obj.hashCode());
        }
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        Iterator it = collection.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            changed |= remove(it.next());
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        int count = this.size;
        boolean changed = false;
        // Walks from the end so that removing an entry never moves an unchecked element into an
        // index that was already visited.
        for (int index = count - 1; -1 < index; index--) {
            if (!collection.contains(this.values[index])) {
                removeAt(index);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object[] toArray() {
        return ba.m0(this.values, 0, this.size);
    }

    /**
     * Follows the Collection.toArray(T[]) contract: an array that is too short is replaced by a
     * new one of the same component type, and a longer one gets null just after the last element.
     */
    @Override
    public final Object[] toArray(Object[] array) {
        int count = this.size;
        if (array.length < count) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), count);
        } else if (array.length > count) {
            array[count] = null;
        }
        ba.k0(this.values, array, 0, 0, this.size);
        return array;
    }

    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // Allows about 14 characters per element; this is only a starting size for the builder.
        StringBuilder sb = new StringBuilder(this.size * 14);
        sb.append('{');
        int count = this.size;
        for (int index = 0; index < count; index++) {
            if (index > 0) {
                sb.append(", ");
            }
            Object obj = this.values[index];
            // A set that contains itself prints as "(this Set)", which avoids endless recursion.
            if (obj != this) {
                sb.append(obj);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
