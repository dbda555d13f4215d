/*
 * Holds two ValueItem references in final fields, first and second.
 */
package unnamed;

public final class ValuePair {
    public final ValueItem first;
    public final ValueItem second;

    public ValuePair(ValueItem first, ValueItem second) {
        this.first = first;
        this.second = second;
    }
}
