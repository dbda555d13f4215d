/*
 * One-element attribute array holding android:orientation, in the int[] form that attribute
 * lookups take.
 */
package unnamed;

public abstract class OrientationAttrs {
    public static final int[] ORIENTATION_ATTRS = new int[]{
            android.R.attr.orientation
    };
}
