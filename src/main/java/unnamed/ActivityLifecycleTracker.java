/*
 * Registers a lifecycle callback object with the application at construction and hands it this
 * tracker, so the callbacks can reach the shared registry, lock and condition.
 */
package unnamed;

import com.gitlab.dorleria.MjPdfReader.App;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ActivityLifecycleTracker {
    public final ActivityCallbackRegistry registry = new ActivityCallbackRegistry();
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();

    public ActivityLifecycleTracker(App app) {
        app.registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
    }
}
