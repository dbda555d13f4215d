/*
 * An immutable key/value map entry that also carries next and previous links, so entries can be
 * chained in a doubly linked list while key and value stay fixed. Equality compares key and value
 * with equals, and hashCode XORs their hashes, following the Map.Entry contract.
 */
package unnamed;

import java.util.Map;

public final class LinkedNode implements Map.Entry {
    public final Object key;
    public LinkedNode next;
    public LinkedNode previous;
    public final Object value;

    public LinkedNode(Object obj, Object obj2) {
        this.key = obj;
        this.value = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedNode)) {
            return false;
        }
        LinkedNode linkedNode = (LinkedNode) obj;
        // A null key or value in this entry makes equals throw NullPointerException, and hashCode
        // likewise.
        if (!this.key.equals(linkedNode.key) || !this.value.equals(linkedNode.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() ^ this.key.hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        // Entries are read-only; any attempt to change the value throws.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
