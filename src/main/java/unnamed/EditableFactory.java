/*
 * Creates Editable objects. When a wrapper class is set, the source text is wrapped in a
 * WrapperEditable; otherwise the platform's default Editable is used.
 */
package unnamed;

import android.text.Editable;

public final class EditableFactory extends Editable.Factory {

    public static volatile EditableFactory instance;
    public static Class wrapperClass;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence source) {
  
        // Read once into a local so that the null check and the constructor call see the same
        // class.
        Class wrapperClass2 = wrapperClass;

        if (wrapperClass2 != null) {
            return new WrapperEditable(wrapperClass2, source);
        }
        return super.newEditable(source);
    }
}
