/*
 * Coroutine base that sends each failure to ErrorLogger.report together with its context and then
 * returns true from onFailure.
 */
package unnamed;

public class ErrorReportingCallback extends CoroutineBase {
    @Override
    public final boolean onFailure(Throwable th) {
        ErrorLogger.report(this.context, th);
        return true;
    }

    public ErrorReportingCallback(vn coroutineContext, boolean z) {
        super(coroutineContext, z);
    }
}
