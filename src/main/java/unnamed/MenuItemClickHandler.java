/*
 * Adapts menu clicks in one of two ways, chosen by the constructor. Mode 0 calls a reflective
 * Method on a listener object, and both must be placed in the public fields before a click
 * arrives. Mode 1 passes the item through a wrapper before handing it to a plain listener.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    /**
     * Parameter types of a method signature that takes a single MenuItem.
     */
    public static final Class[] ITEM_PARAM_TYPES = new Class[]
            {MenuItem.class};
    public final int mode;
    public Object listener;
    public Object target;

    // Mode 0: Reflection-based listener
    public MenuItemClickHandler() {
        this.mode = 0;
    }

    // Mode 1: Wrapper-based listener
    public MenuItemClickHandler(MenuItemWrapper wrapper, MenuItem.OnMenuItemClickListener listener) {
        this.mode = 1;
        this.target = wrapper;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.mode) {
            case 0:
                try {
                    Object listener = this.listener;
                    Method method = (Method) this.target;
                    // A boolean method's result becomes the handled flag; a method with any other
                    // return type counts as handled.
                    if (method.getReturnType() == boolean.class) {
                        return (Boolean) method.invoke(listener, item);
                    } else {
                        method.invoke(listener, item);
                        return true;
                    }
                } catch (Exception e) {
                    // Any reflective failure, including an exception thrown inside the invoked
                    // method, is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            default:
                // Pass the item through the wrapper before handing it to the actual listener
                return ((MenuItem.OnMenuItemClickListener) this.listener)
                        .onMenuItemClick(((MenuItemWrapper) this.target).wrap(item));
        }
    }

}
