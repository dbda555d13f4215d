package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Doubly linked list of key/value nodes. Keys are matched with equals, so lookups and removals
 * scan linearly from head.
 */
public class LinkedEntryMap implements Iterable
{
    public LinkedNode head;

    public LinkedNode tail;

    // Live iterators, held weakly, that are told about every removed node
    public final WeakHashMap iterators;

    // Number of entries in the map
    public int size;

    public LinkedEntryMap()
    {
        super();
        this.iterators = new WeakHashMap<>();
        this.head = null;
        this.tail = null;
        this.size = 0;
    }

    /**
     * Returns the first node whose key equals the argument, or null when the map is empty or
     * nothing matches. Stored keys must be non-null because each one is the receiver of equals.
     */
    public LinkedNode findEntry(Object key)
    {
        LinkedNode result = this.head;
        while(result != null && (!result.key.equals(key)))
        {
            result = result.next;
        }
        return result;
    }

    public Object remove(Object key)
    {
        final LinkedNode entry = this.findEntry(key);
        if(entry == null)
        {
            // Key is not in the map; return null
            return null;
        }
        else
        {
            this.size--;
            // Iterators are notified before the node is unlinked, so they still see its next and
            // prev links and can step past it.
            if(!this.iterators.isEmpty())
            {
                for(final NodeRemovalListener trimmer : (Set<NodeRemovalListener>) this.iterators.keySet())
                {
                    trimmer.nodeRemoved(entry);
                }
            }

            final LinkedNode next = entry.next;
            final LinkedNode prev = entry.prev;
            // Maintain links between the entries
            if(prev != null)
            {
                prev.next = next;
            }
            else
            {
                // If prev is null, we removed the head, so update the head
                this.head = next;
            }

            if(next != null)
            {
                next.prev = prev;
            }
            else
            {
                // If next is null, we removed the tail, so update the tail
                this.tail = prev;
            }

			// Remove pointers to list
			entry.next = null;
			entry.prev = null;
            return entry.value;
        }
    }

    @Override
    public final boolean equals(Object o)
    {
        if(o == this)
        {
            return true;
        }
        if(!(o instanceof LinkedEntryMap))
        {
            return false;
        }

        final LinkedEntryMap other = (LinkedEntryMap) o;
        // Avoid traversal if we know the maps are different sizes
        if(this.size != other.size)
        {
            return false;
        }

        // Traverse the map, only going forward in the direction we know
        // the two maps share
        final Iterator thisIterator = this.iterator();
        final Iterator otherIterator = other.iterator();
        while(thisIterator.hasNext() && (otherIterator.hasNext()))
        {
            final Map.Entry thisEntry = (Map.Entry) thisIterator.next();
            final Object otherEntry = otherIterator.next();
            // Two null entries count as a match. Otherwise thisEntry must be non-null and equal
            // otherEntry.
            if(((thisEntry != null) || (otherEntry != null)) && (!((thisEntry != null) && thisEntry.equals(otherEntry))))
            {
                return false;
            }
        }

        // Check if any entries are left in either map
        if(!thisIterator.hasNext() && ((!otherIterator.hasNext())))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        // The sum of entry hashes ignores order, so equal maps always hash alike. The int addition
        // wraps silently on overflow.
        int result = 0;
        final Iterator e = this.iterator();
        while(e.hasNext())
        {
            result += ((Map.Entry) e.next()).hashCode();
        }
        return result;
    }

    @Override
    public final Iterator iterator()
    {
        // Every call registers a new iterator, including the ones made by equals, hashCode and
        // toString. The weak keys let unreferenced iterators drop out of the set.
        LinkedIterator result = new LinkedIterator(this.head, this.tail, 0);
        this.iterators.put(result, Boolean.FALSE);
        return result;
    }

    @Override
    public final String toString()
    {
        final StringBuilder result = new StringBuilder();
        result.append("[");
        final Iterator i = this.iterator();
        while(i.hasNext())
        {
            result.append(((Map.Entry) i.next()).toString());

            if(i.hasNext())
            {
                result.append(", ");
            }
        }
        result.append("]");
        return result.toString();
    }
}
