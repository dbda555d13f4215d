/*
 * A coroutine key that identifies a context element by the ThreadLocal it wraps, so keys built
 * around the same ThreadLocal compare equal and hash alike.
 */
package unnamed;

public final class ThreadLocalElementKey implements CoroutineKey {
    public final ThreadLocal threadLocal;

    public ThreadLocalElementKey(ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadLocalElementKey)) {
            return false;
        }
        ThreadLocalElementKey threadLocalElementKey = (ThreadLocalElementKey) obj;
        // Equality is decided by RuntimeChecks.areEqual on the two wrapped ThreadLocal objects.
        if (RuntimeChecks.areEqual(this.threadLocal, threadLocalElementKey.threadLocal)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Throws NullPointerException if the key was built with a null ThreadLocal.
        return this.threadLocal.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ')';
    }
}
