package unnamed;

/**
 * DEFAULT_INDEX is always zero, and the class keeps no other state.
 */
public abstract class ThreadLocalPool {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        // Four thread-local slots are created here but not kept.
        ThreadLocal[] threadLocalInstances = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocalInstances[i] = new ThreadLocal<>();
        }
    }
}
