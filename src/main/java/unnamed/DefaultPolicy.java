/*
 * Adds no members and takes all of its behavior from BackCallbackBase.
 */
package unnamed;

public final class DefaultPolicy extends BackCallbackBase {
}
