/*
 * Abstract subclass of Task that adds no members or behaviour.
 */
package unnamed;

public abstract class AbstractTaskBase extends Task {
}
