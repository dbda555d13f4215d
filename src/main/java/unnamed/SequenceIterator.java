/*
 * Implements three lazy read-only iterators selected by kind. Each computes at most one element
 * ahead and caches it in pending or nextValue until next hands it out. hasNext triggers the
 * lookahead, and next resets the state so that the following call computes afresh. The kind 0
 * constructor wraps a kind 1 iterator over its inner sequence, so kind 0 filters the flattened
 * output of that sequence's mapping over an iterable.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Lazy iterator. Kind 0 yields the items that pass the predicate. Kind 1 flattens the iterator
 * each element maps to.
 * Kind 2, a generator:
 * Lazily yields the initial value, then step applied to each previous value, until a value is
 * null.
 */
public final class SequenceIterator implements Iterator, ReadOnlyMarker, IteratorMarker {
    public final int kind;
    /**
     * Outer source: for kind 0 the wrapped kind 1 iterator, for kind 1 the iterable's own
     * iterator, and null for kind 2.
     */
    public final Iterator iterator;
    public final SequenceSource source;
    // Kind 0 holds the next accepted item here, kind 1 the current inner iterator.
    public Object pending;

    /**
     * Kind 0 uses -1 for lookahead needed, 1 for pending holding an item and 0 for exhausted. Kind
     * 1 uses 0 for check or replace the current inner iterator, 1 for it has an element and 2 for
     * exhausted; it starts at 0 because its constructor leaves the default.
     */
    public int state;
    // Kind 2:
    // -2: not started, -1: value consumed, 0: exhausted, 1: value ready
    public Object nextValue;

    public SequenceIterator(SequenceDefinition sequenceDefinition) {
        this.kind = 2;
        this.iterator = null;
        this.source = sequenceDefinition;
        this.state = -2;
    }

    public final void computeNext() {
        Object obj;
        int state = this.state;
        SequenceDefinition definition = (SequenceDefinition) this.source;
        // Only the first call reads the initial value. Example: initial 1, with a step returning x
        // + 1 for x below 3 and null otherwise, yields 1, 2, 3 and then state 0.
        if (state == -2) {
            obj = ((ValueHolder) definition.initial).getValue();
        }
        else {
            Object obj2 = this.nextValue;
            Object result = definition.step.accept(obj2);

            obj = result;
        }
        this.nextValue = obj;
        // Once state is 0, hasNext and next stop calling step, because only negative states
        // recompute.
        this.state = obj == null ? 0 : 1;
    }

    public SequenceIterator(DerivedSequence derivedSequence) {
        this.kind = 0;
        this.source = derivedSequence;
        DerivedSequence inner = (DerivedSequence) derivedSequence.source;
        this.iterator = new SequenceIterator(inner, (byte) 0);
        this.state = -1;
    }

    public final void advance() {
        DerivedSequence sequence = (DerivedSequence) this.source;
        // Skips items until the predicate in transform returns true; rejected items are consumed
        // from the wrapped iterator and are gone.
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            if (((Boolean) ((UnaryFunction) sequence.transform).apply(next)).booleanValue()) {
                this.pending = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    public final boolean advanceNested() {
        DerivedSequence sequence = (DerivedSequence) this.source;
        Iterator it = (Iterator) this.pending;
        if (it != null && it.hasNext()) {
            this.state = 1;
            return true;
        }
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            // Maps the outer element with transform and turns the result into an iterator; empty
            // ones are skipped, so state 1 always means an element is available.
            Iterator i = (Iterator) IteratorSelector.INSTANCE.apply(((UnaryFunction) sequence.transform).apply(next));
            if (i.hasNext()) {
                this.pending = i;
                this.state = 1;
                return true;
            }
        }
        // On exhaustion the last inner iterator is dropped, and later hasNext calls return false
        // without touching the outer iterator.
        this.state = 2;
        this.pending = null;
        return false;
    }

    @Override
    public final boolean hasNext() {
        boolean z;
        switch (this.kind) {
            case 2: {
                int state = this.state;
                if (state < 0) {
                    computeNext();
                }

                return this.state == 1;
            }
            case 0:
                if (this.state == -1) {
                    advance();
                }
                if (this.state == 1) {
                    z = true;
                } else {
                    z = false;
                }
                return z;
            default:
                int i = this.state;
                if (i == 1) {
                    return true;
                }
                if (i != 2) {
                    return advanceNested();
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 2: {
                int state = this.state;
                if (state < 0) {
                    computeNext();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object next = this.nextValue;
                this.state = -1;
                return next;
            }
            case 0:
                if (this.state == -1) {
                    advance();
                }
                // After advance the state is 0 or 1, so any value but 0 means pending holds an
                // accepted item; clearing it drops the reference.
                if (this.state != 0) {
                    Object obj = this.pending;
                    this.pending = null;
                    this.state = -1;
                    return obj;
                }
                throw new NoSuchElementException();
            default:
                int i = this.state;
                if (i != 2) {
                    // State 0 may still hide a live inner iterator, so advanceNested is asked
                    // before giving up; state 1 goes straight on.
                    if (i == 0 && !advanceNested()) {
                        throw new NoSuchElementException();
                    }
                    // Resetting to 0 makes the next hasNext recheck the inner iterator, since this
                    // element may have been its last.
                    this.state = 0;
                    Iterator it = (Iterator) this.pending;
                    it.getClass();
                    return it.next();
                }
                throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public SequenceIterator(DerivedSequence derivedSequence, byte b) {
        this.kind = 1;
        this.source = derivedSequence;
        this.iterator = ((Iterable) ((IterableSequence) derivedSequence.source).iterable).iterator();
    }
}
