/*
 * Animates a ViewGroup's transparency as one value applied to all of its direct children. set
 * stores the value in a view tag and copies it to each child, and get reads that tag back,
 * defaulting to 1 (fully opaque) when it has not been set.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.gitlab.dorleria.MjPdfReader.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    @Override // android.util.Property
    public final Object get(Object object) {
        ViewGroup viewGroup = (ViewGroup) object;
        Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        return alpha != null ? alpha : Float.valueOf(1.0f);
    }

    @Override // android.util.Property
    public final void set(Object object, Object object2) {
        ViewGroup viewGroup = (ViewGroup) object;
        float floatValue = ((Float) object2).floatValue();
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        // Only children present when set runs receive the alpha; children added later keep their
        // own.
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }

    public ChildrenAlphaProperty(Class cls, String str) {
        super(cls, str);
    }
}
