/*
 * AutoCloseable interface with a boolean q() and A(String) returning n11.
 */
package unnamed;

public interface l11 extends AutoCloseable {
    boolean q();

    n11 A(String query);
}
