/*
 * Function reference to Int.plus(I)I, declared with two parameters.
 */
package unnamed;

public final class IntPlusOperator extends FunctionReferenceBase implements SuspendFunction2 {
    public static final IntPlusOperator PLUS = new IntPlusOperator(2, int.class, "plus", "plus(I)I", 0);

    /**
     * Both arguments are narrowed with intValue, so 2.9 becomes 2. Overflow wraps:
     * Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
     */
    public final Object apply(Object first, Object second) {
        int from = ((Number) first).intValue();
        int toAdd = ((Number) second).intValue();
        return Integer.valueOf(from + toAdd);
    }

    public IntPlusOperator(int value, Class ownerClass, String methodName, String signature, int flags) {
        super(value, ownerClass, methodName, signature, flags);
    }
}
