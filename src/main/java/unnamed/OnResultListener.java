/*
 * Callback contract that receives a single LoadResult when a load finishes.
 */
package unnamed;

public interface OnResultListener {
    void onResult(LoadResult loadResult);
}
