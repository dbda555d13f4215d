/*
 * Abstract subclass of AbstractBase that declares nothing of its own.
 */
package unnamed;

public abstract class BaseDelegate extends AbstractBase {
}
