/*
 * Mutable pair of float displacements that both start at zero; the int constructor ignores its
 * argument.
 */
package unnamed;

public final class Offset {
    public float dx = 0.0f;
    public float dy = 0.0f;

    public Offset() {
    }

    public Offset(int ignored) {
    }
}
