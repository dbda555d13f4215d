/*
 * Implements a channel iterator's hasNext over a segmented cell buffer. Each attempt claims a
 * receive slot by atomically bumping the channel's receiver counter, maps that counter to a
 * segment and cell, and asks the channel to update that cell. A ready element is cached in
 * receiveResult. If no element is ready, the call suspends on a cancellable continuation, and this
 * object registers itself as the cell's waiter. When a waiter is parked, resumeWithSegment hands
 * the segment and cell to the stored continuation. A closed channel yields false or throws its
 * close cause.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChannelIteratorImpl implements SegmentWaiter {
    public final Flow channel;
    /**
     * Holds the element fetched by the last successful hasNext, or one of the NO_RESULT and CLOSED
     * sentinels when there is none.
     */
    public Object receiveResult = ChannelConstants.NO_RESULT;


    /**
     * Set only while hasNext is suspending and cleared once a result is stored or the channel is
     * seen closed, so resumeWithSegment acts only during a suspension.
     */
    public ContinuationTask continuation;

    public ChannelIteratorImpl(Flow channel) {
        this.channel = channel;
    }

    @Override
    public final void resumeWithSegment(SegmentNode segment, int index) {

        // With no stored continuation this does nothing.
        ContinuationTask task = this.continuation;
        if (task != null) {
            task.attachSegment( segment, index);
        }
    }

    public final Object hasNext(SuspendContinuation cont) {

        Object result = this.receiveResult;
        ChannelSymbol noResult = ChannelConstants.NO_RESULT;
        boolean hasElement = true;
        // Any other cached value is an element that was not consumed yet, so hasNext returns true
        // at once without claiming another slot.
        if (result == noResult || result == ChannelConstants.CLOSED) {
            AtomicReferenceFieldUpdater segmentUpdater = Flow.RECEIVE_SEGMENT;
            Flow channel = this.channel;
            ChannelBufferSegment segment = (ChannelBufferSegment) segmentUpdater.get(channel);
            while (true) {
                // Closure is checked before each slot claim, so no receiver slot is taken from a
                // channel that is already closed for receiving.
                if (channel.isClosed(Flow.SEND_STATE.get(channel), true)) {
                    this.receiveResult = ChannelConstants.CLOSED;
                    Throwable cause = channel.closeCause();
                    if (cause != null) {
                        int recoveryMode = StackTraceRecovery.mode;
                        // sneakyThrow always throws, and the outer throw only satisfies the
                        // compiler. The close cause propagates unchanged, even when it is a
                        // checked exception.
                        throw sneakyThrow(cause);
                    }
                    hasElement = false;
                    break;
                }
                // Each receiver takes a unique, increasing slot number. For example, if
                // SEGMENT_SIZE were 32, slot 70 would map to segment 2, cell 6.
                long fetchAndIncrement = Flow.RECEIVERS.getAndIncrement(channel);
                long segmentSize = ChannelConstants.SEGMENT_SIZE;
                long segmentId = fetchAndIncrement / segmentSize;
                int index = (int) (fetchAndIncrement % segmentSize);
                ChannelBufferSegment segment2;
                if (segment.id != segmentId) {
                    segment2 = channel.findSegment(segmentId, segment);
                    if (segment2 == null) {
                        // A null segment means the wanted segment could not be reached, so the
                        // loop retries with a newly claimed slot.
                        continue;
                    }
                } else {
                    segment2 = segment;
                }
                // The first attempt passes no waiter, so the cell either yields an element,
                // reports FAILED, or reports SUSPEND_NO_WAITER. It does not park anything.
                Object cellResult = channel.updateCell(segment2, index, fetchAndIncrement, null);
                ChannelSymbol suspended = ChannelConstants.SUSPENDED;
                if (cellResult != suspended) {
                    ChannelSymbol failed = ChannelConstants.FAILED;
                    if (cellResult == failed) {
                        // Segment cleanup runs only while this slot is below the sender count. The
                        // loop then retries from the segment just used, not the original one.
                        if (fetchAndIncrement < channel.senderCount()) {
                            segment2.cleanPrevious();
                        }
                        segment = segment2;
                        continue;
                    }
                    if (cellResult == ChannelConstants.SUSPEND_NO_WAITER) {
                        // No element is ready yet: suspend until a sender fills the cell or the channel closes.
                        ContinuationTask task = Intrinsics.obtainCancellableContinuation(Intrinsics.intercepted(cont));
                        suspending: {
                            try {
                                this.continuation = task;
                                // The retry passes this iterator as the waiter. SUSPENDED then
                                // means it is parked in the cell, and the segment and index are
                                // handed to the task through resumeWithSegment.
                                Object suspendResult = channel.updateCell(segment2, index, fetchAndIncrement, this);
                                if (suspendResult == suspended) {
                                    resumeWithSegment(segment2, index);
                                } else {
                                    if (suspendResult == failed) {
                                        if (fetchAndIncrement < channel.senderCount()) {
                                            segment2.cleanPrevious();
                                        }
                                        ChannelBufferSegment segment3 = (ChannelBufferSegment) Flow.RECEIVE_SEGMENT.get(channel);
                                        while (true) {
                                            // On closure the parked continuation is detached first
                                            // and then resumed. It gets false for a normal close
                                            // or a FailureResult carrying the cause, and TRUE is
                                            // never sent.
                                            if (channel.isClosed(Flow.SEND_STATE.get(channel), true)) {
                                                ContinuationTask waiting = this.continuation;
                                                this.continuation = null;
                                                this.receiveResult = ChannelConstants.CLOSED;
                                                Throwable closeCause = channel.closeCause();
                                                if (closeCause == null) {
                                                    waiting.resumeWith(Boolean.FALSE);
                                                    break suspending;
                                                }
                                                waiting.resumeWith(new FailureResult(closeCause));
                                                break suspending;
                                            }
                                            long nextIncrement = Flow.RECEIVERS.getAndIncrement(channel);
                                            long nextSegmentSize = ChannelConstants.SEGMENT_SIZE;
                                            long nextSegmentId = nextIncrement / nextSegmentSize;
                                            int nextIndex = (int) (nextIncrement % nextSegmentSize);
                                            ChannelBufferSegment segment4;
                                            if (segment3.id != nextSegmentId) {
                                                segment4 = channel.findSegment(nextSegmentId, segment3);
                                                if (segment4 == null) {
                                                    continue;
                                                }
                                            } else {
                                                segment4 = segment3;
                                            }
                                            Object nextResult = channel.updateCell(segment4, nextIndex, nextIncrement, this);
                                            if (nextResult == ChannelConstants.SUSPENDED) {
                                                resumeWithSegment(segment4, nextIndex);
                                                break suspending;
                                            }
                                            if (nextResult == ChannelConstants.FAILED) {
                                                if (nextIncrement < channel.senderCount()) {
                                                    segment4.cleanPrevious();
                                                }
                                                segment3 = segment4;
                                                continue;
                                            }
                                            // A waiter is always supplied here, so a no-waiter
                                            // suspension is treated as an illegal state.
                                            if (nextResult == ChannelConstants.SUSPEND_NO_WAITER) {
                                                throw new IllegalStateException("unexpected");
                                            }
                                            segment4.cleanPrevious();
                                            this.receiveResult = nextResult;
                                            this.continuation = null;
                                            // Leaving the inner loop with an element falls through
                                            // to resuming the task with TRUE below.
                                            break;
                                        }
                                    } else {
                                        segment2.cleanPrevious();
                                        this.receiveResult = suspendResult;
                                        this.continuation = null;
                                    }
                                    task.resume(Boolean.TRUE, null);
                                }
                            } catch (Throwable e) {
                                // Any failure while registering releases the continuation before
                                // the exception is rethrown.
                                task.releaseOnError();
                                throw e;
                            }
                        }
                        // The result is either the resumed value, when the outcome was already
                        // decided, or the suspension marker when the iterator stays parked.
                        return task.getResult();
                    }
                    segment2.cleanPrevious();
                    this.receiveResult = cellResult;
                    break;
                }
                // Reached only if updateCell returns SUSPENDED with no waiter, which the first
                // attempt is not expected to produce.
                Errors.fail("unreachable");
                return null;
            }
        }
        return hasElement;
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because generics are erased, the cast is not checked at runtime, so any Throwable
        // escapes without a checked-exception declaration.
        throw (T) thrown;
    }
}
