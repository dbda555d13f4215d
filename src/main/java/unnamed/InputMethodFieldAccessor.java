/*
 * Reads and clears three fields of an InputMethodManager through reflected Field handles supplied
 * by the caller. Access failures don't escape: an IllegalAccessException becomes false or null.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class InputMethodFieldAccessor extends InputMethodAccessor {
    public final Field objectField;
    public final Field viewField;
    public final Field clearField;

    public InputMethodFieldAccessor(Field objectField, Field viewField, Field clearField) {
        this.objectField = objectField;
        this.viewField = viewField;
        this.clearField = clearField;
    }

    @Override
    public final boolean clearServedView(InputMethodManager inputMethodManager) {
        try {
            // Writes null into the field; true means the write went through.
            this.clearField.set(inputMethodManager, null);
            return true;
        } catch (IllegalAccessException unused) {
            return false;
        }
    }

    @Override
    public final Object getServedObject(InputMethodManager inputMethodManager) {
        try {
            return this.objectField.get(inputMethodManager);
        } catch (IllegalAccessException unused) {
            return null;
        }
    }

    @Override
    public final View getServedView(InputMethodManager inputMethodManager) {
        try {
            // A value that isn't a View also gives null, because the ClassCastException is caught.
            return (View) this.viewField.get(inputMethodManager);
        } catch (IllegalAccessException | ClassCastException unused) {
            return null;
        }
    }
}
