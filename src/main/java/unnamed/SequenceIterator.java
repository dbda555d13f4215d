package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Lazily yields the initial value, then step applied to each previous value, until a value is
 * null.
 */
public final class SequenceIterator implements Iterator, IteratorMarker {
    public final SequenceDefinition source;
    // -2: not started, -1: value consumed, 0: exhausted, 1: value ready
    public int state = -2;
    public Object nextValue;

    public SequenceIterator(SequenceDefinition sequenceDefinition) {
        this.source = sequenceDefinition;
    }

    /**
     * Only the first call reads the initial value, and later calls feed the previous value to
     * step. A null result ends the sequence, so null is never yielded.
     */
    public final void computeNext() {
        Object obj;
        int state = this.state;
        SequenceDefinition definition = this.source;
        if (state == -2) {
            obj = ((ValueHolder) definition.initial).getValue();
        }
        else {
            Object obj2 = this.nextValue;
            Object result = definition.step.accept(obj2);

            obj = result;
        }
        this.nextValue = obj;
        this.state = obj == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        int state = this.state;
        // A value is computed only when none is pending, so repeated hasNext calls do not advance
        // the sequence.
        if (state < 0) {
            computeNext();
        }

        return this.state == 1;
    }

    @Override
    public final Object next() {
        int state = this.state;
        if (state < 0) {
            computeNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object next = this.nextValue;
        // Marks the value as consumed so the next call computes the following one.
        this.state = -1;
        return next;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
