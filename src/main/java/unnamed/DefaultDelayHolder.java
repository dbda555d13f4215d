/*
 * Chooses, once at class initialization, the dispatcher stored in defaultDelay. The result is
 * DefaultDelayExecutor.INSTANCE unless the system property kotlinx.coroutines.main.delay parses as
 * true and DispatcherFactory.dispatcher is non-null, in which case that dispatcher is used.
 */
package unnamed;

public abstract class DefaultDelayHolder {
    public static final DelayedDispatcher defaultDelay;

    static {
        int mode = MainDispatcherSettings.mode;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }
        DelayedDispatcher delayedDispatcher;
        // parseBoolean ignores case, so "TRUE" takes the main-dispatcher path while "yes" or an
        // empty value does not.
        if (property == null || !Boolean.parseBoolean(property)) {
            delayedDispatcher = DefaultDelayExecutor.INSTANCE;
        } else {
            DispatcherSource defaultInstance = Constants.defaultInstance;
            UiDispatcher mainDispatcher = DispatcherFactory.dispatcher;
            delayedDispatcher = mainDispatcher;
            UiDispatcher immediate = mainDispatcher != null ? mainDispatcher.immediate : null;
            if (delayedDispatcher == null) {
                delayedDispatcher = DefaultDelayExecutor.INSTANCE;
            }
        }
        defaultDelay = delayedDispatcher;
    }
}
