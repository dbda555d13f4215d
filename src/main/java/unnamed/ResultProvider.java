/*
 * Declares a source that reports whether it is active and hands out a ResultDelegate.
 */
package unnamed;

public interface ResultProvider {
    boolean isActive();

    ResultDelegate retrieve();
}
