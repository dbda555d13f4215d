/*
 * Holds one static array of thirteen attribute resource ids in a fixed order.
 */
package unnamed;

public abstract class ThemeAttrs {

    public static final int[] attributeIds = new int[]{16843071, 16843072, 2130903209, 2130903210, 2130903211, 2130903213, 2130903214, 2130903215, 2130903404, 2130903405, 2130903407, 2130903408, 2130903410};

}
