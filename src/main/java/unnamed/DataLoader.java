/*
 * A Loader whose load takes a ContinuationBase and returns an Object result.
 */
package unnamed;

public interface DataLoader extends Loader {
    Object load(ContinuationBase continuationBase);
}
