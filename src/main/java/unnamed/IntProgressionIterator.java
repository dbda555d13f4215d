/*
 * Iterates an int progression from first toward last by step, with last included, exposing values
 * both boxed and as primitives; removal is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator, ProgressionMarker {
    public final int end;
    public boolean hasNext;
    public int next;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean z = true;
        // The range is empty when step is positive and first is past last, or step is zero or
        // negative and first is before last; e.g. (5, 1, 1) yields nothing.
        if (step <= 0 ? first < last : first > last) {
            z = false;
        }
        this.hasNext = z;
        // An empty iterator parks next on last, so nextInt sees the end with hasNext already false
        // and throws.
        this.next = !z ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    public final int nextInt() {
        int i = this.next;
        // Example (1, 3, 1): yields 1 and 2 by stepping, then 3 clears hasNext, and any further
        // call throws NoSuchElementException.
        if (i != this.end) {
            this.next = this.step + i;
        } else if (this.hasNext) {
            this.hasNext = false;
        } else {
            throw new NoSuchElementException();
        }
        return i;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
