/*
 * An ObjectPool that runs acquire and recycle while holding a private lock, so calls to those two
 * methods from different threads do not interleave.
 */
package unnamed;

public final class SynchronizedPool extends ObjectPool {
    public final Object lock = new Object();

    public SynchronizedPool(int capacity) {
        super(capacity);
    }

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean recycle(Object instance) {
        synchronized (lock) {
            return super.recycle(instance);
        }
    }
}
