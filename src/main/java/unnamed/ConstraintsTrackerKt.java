/*
 * Builds a coroutine scope from dispatcher and launches a CoroutineTask in it that carries the
 * controller, work entry and listener, then returns the launch result. The controller, dispatcher
 * and listener are null-checked first; workSpec is not.
 */
package unnamed;

// Starts tracking a work item's constraints on the given dispatcher

public abstract class ConstraintsTrackerKt {

    public static final String TAG = Logger.tagFor("WorkConstraintsTracker");

    public static final ErrorReportingCallback launchTracking(
        SheetHolder constraintsController,
        final WorkIdEntry workSpec,
        CoroutineDispatcher dispatcher,
        final TaskContext listener) {
        constraintsController.getClass();
        dispatcher.getClass();
        listener.getClass();
        return CoroutineLauncher.launch(
                AbstractBase.scopeOf(dispatcher), null, null, new CoroutineTask(constraintsController, workSpec, listener, null, 18), 3);
    }
}
