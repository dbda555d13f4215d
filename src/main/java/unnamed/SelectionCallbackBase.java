/*
 * Abstract base that combines SelectionListener and ClickCallback so one subclass can act as both.
 */
package unnamed;

public abstract class SelectionCallbackBase implements SelectionListener, ClickCallback {
}
