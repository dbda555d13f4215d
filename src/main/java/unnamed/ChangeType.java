/*
 * Names three kinds of change: nothing, an addition, or a removal.
 */
package unnamed;

public enum ChangeType {
    NO_OP,
    ADD,
    REMOVE
}
