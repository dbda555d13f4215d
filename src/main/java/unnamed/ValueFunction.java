/*
 * Adds a single-argument accept method to ActionBase.
 */
package unnamed;

public interface ValueFunction extends ActionBase {
	Object accept(Object obj);
}
