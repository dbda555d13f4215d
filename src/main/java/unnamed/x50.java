/*
 * Interface extending w50 that adds one int-returning method, b.
 */
package unnamed;

public interface x50 extends w50 {
    int b();
}
