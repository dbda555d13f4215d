/*
 * Exposes Default, set once at class load from the DispatcherHolder singleton after
 * AttributeUtils.check runs on it.
 */
package unnamed;

public abstract class DefaultDispatchers {
    static {
        DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
        AttributeUtils.check(3, dispatcherHolder);
        Default = dispatcherHolder;
    }

    public static final DefaultDispatcher Default;
}
