/*
 * Reads and writes one float property of an Android View, chosen by propertyIndex: 0 alpha, 1 and
 * 2 translation X and Y, 3 and 4 scale X and Y, 5 rotation, 6 rotation X, and any other index
 * rotation Y. getValue and setValue share the same mapping, so a value read with one index can be
 * written back with that same index.
 */
package unnamed;

import android.view.View;

public final class ViewPropertyAccessor extends CoroutineLauncher {

    /**
     * Fixed at construction. Values outside 0 to 6, negative ones included, select rotation Y
     * rather than failing.
     */
    public final int propertyIndex;

    public ViewPropertyAccessor(int i) {
   
        this.propertyIndex = i;
        super();
    }

    /**
     * The object is cast to View; any other type throws ClassCastException.
     */
    @Override
    public final float getValue(Object obj) {
       
     
                switch (propertyIndex) {
                    case 0: return ((View) obj).getAlpha();
                    case 1: return ((View) obj).getTranslationX();
                    case 2: return ((View) obj).getTranslationY();
                    case 3: return ((View) obj).getScaleX();
                    case 4: return ((View) obj).getScaleY();
                    case 5: return ((View) obj).getRotation();
                    case 6: return ((View) obj).getRotationX();
                    default: return ((View) obj).getRotationY();
           
        }
    }

    /**
     * Writes through the matching View setter. As in getValue, the default branch covers every
     * index above 6 and below 0.
     */
    @Override
    public final void setValue(Object target, float value) {
        switch (propertyIndex) {
            case 0: {
                View view = (View) target;
                view.setAlpha(value);
                break;
            }
            case 1: {
                View view = (View) target;
                view.setTranslationX(value);
                break;
            }
            case 2: {
                View view = (View) target;
                view.setTranslationY(value);
                break;
            }
            case 3: {
                View view = (View) target;
                view.setScaleX(value);
                break;
            }
            case 4: {
                View view = (View) target;
                view.setScaleY(value);
                break;
            }
            case 5: {
                View view = (View) target;
                view.setRotation(value);
                break;
            }
            case 6: {
                View view = (View) target;
                view.setRotationX(value);
                break;
            }
            default: {
                View view = (View) target;
                view.setRotationY(value);
                break;
            }
        }
    }
}
