/*
 * Creates a cancellable job node that is attached to a parent and, once at construction, decides
 * whether it counts as completed. It follows the chain of ListNode states read through
 * ContinuationOwner.stateUpdater, and reports completion if any node along that chain is
 * completed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ChainedDeferred extends ContinuationOwner {
    /**
     * Set once in the constructor; isCompleted returns it without looking at the chain again.
     */
    public final boolean _isCompleted;

    public ChainedDeferred(ParentJob parentJob) {
        super(true);
        boolean z = false;
        attachParent(parentJob);
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = ContinuationOwner.stateUpdater;
        ParentHandle parentHandle = (ParentHandle) atomicReferenceFieldUpdater.get(this);
        StateNode listNode;
        // If this node's own state is not a ListNode, the walk is skipped and the node counts as
        // not completed.
        if (parentHandle instanceof ListNode) {
            listNode = (ListNode) parentHandle;
        } else {
            listNode = null;
        }
        // Walk up the chain of parents until one of them reports completion
        if (listNode != null) {
            // The loop ends with true at the first completed node, or with false at the first node
            // whose state is not a ListNode.
            ContinuationOwner next = listNode.getNext();
            while (true) {
                if (next.isCompleted()) {
                    z = true;
                    break;
                }
                ParentHandle nextHandle = (ParentHandle) atomicReferenceFieldUpdater.get(next);
                StateNode stateNode;
                if (nextHandle instanceof ListNode) {
                    stateNode = (ListNode) nextHandle;
                } else {
                    stateNode = null;
                }
                if (stateNode == null) {
                    break;
                }
                next = stateNode.getNext();
            }
        }
        this._isCompleted = z;
    }

    @Override
    public final boolean isCompleted() {
        return this._isCompleted;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }
}
