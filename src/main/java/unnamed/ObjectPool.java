/*
 * Stack-based pool with a fixed capacity, 256 by default. acquire pops the most recently added
 * object, or returns null when the pool is empty. release and recycle push onto the stack while
 * there is room and silently drop the object when the pool is full. Only recycle scans for the
 * same instance already pooled and refuses it.
 */
package unnamed;

public class ObjectPool {

    public final Object[] items;

    public int size;

    public ObjectPool(int size) {
        if (size <= 0) {
            LayoutLogger.fail("The max pool size must be > 0");
            throw null;
        }
        this.items = new Object[size];
    }

    public Object acquire() {
        if (size > 0) {
            size--;
            Object instance = items[size];
            // getClass is used only as a null check, so a null slot fails here with a
            // NullPointerException.
            instance.getClass();

            // The vacated slot is cleared so the pool keeps no reference to an object it has
            // handed out.
            items[size] = null;
            return instance;
        }
        return null;
    }

    /**
     * Unlike recycle, this neither null-checks nor detects duplicates, so the same entry can be
     * pooled twice.
     */
    public void release(PoolEntry transition) {
        if (size < items.length) {
            items[size++] = transition;
        }
    }

    public boolean recycle(Object instance) {

        instance.getClass();
        for (int i = 0; i < size; i++) {
            if (items[i] == instance) {
                Logger2.report("Already in the pool!");
                return false;
            }
        }
        if (size < items.length) {
            items[size++] = instance;
            return true;
        }
        return false;
    }

    public ObjectPool() {
        items = new Object[256];
    }
}
