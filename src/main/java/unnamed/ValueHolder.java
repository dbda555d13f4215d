/*
 * ActionBase that also exposes a single value through getValue.
 */
package unnamed;

public interface ValueHolder extends ActionBase {
    Object getValue();
}
