/*
 * Callbacks reporting a load's progress, messages, cancellation, error, finish and loaded result.
 */
package unnamed;

public interface Listener {

    public void onProgress(int progress);

    public void onMessage(String message);

    public void onCancel();

    public void onError(Throwable error);

    public void onFinish();

    public void onLoaded(LoadResult result);
}
