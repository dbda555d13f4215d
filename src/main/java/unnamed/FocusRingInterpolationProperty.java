/*
 * Exposes a FocusRingDrawable's field l as an animatable float property named "interpolation";
 * setting it stores the value and invalidates the drawable so it redraws with the new value.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingInterpolationProperty extends FloatProperty {
    public FocusRingInterpolationProperty() {
        super("interpolation");
    }

    @Override
    public Object get(Object obj) {
        return Float.valueOf(((FocusRingDrawable) obj).l);
    }

    public void setValue(Object obj, float f) {
        FocusRingDrawable focusRingDrawable = (FocusRingDrawable) obj;
        focusRingDrawable.l = f;
        focusRingDrawable.invalidateSelf();
    }
}
