/*
 * tryComplete fills the future's value only if it is still empty, mapping null to a shared
 * sentinel, and then runs completion.
 */
package unnamed;

public final class ResultSlot extends AbstractResultFuture {

    public final boolean tryComplete(Object obj) {
        // a null result is stored as the shared sentinel
        if (obj == null) {
            obj = AbstractResultFuture.NULL_RESULT;
        }
        ResultLatch resultLatch = AbstractResultFuture.updater;
        // A call that loses the race returns false and changes nothing.
        if (resultLatch.compareAndSetValue(this, null, obj)) {
            AbstractResultFuture.complete(this);
            return true;
        }
        return false;
    }

    @Override
    public final boolean setException(Throwable t) {
        throw null;
    }

}
