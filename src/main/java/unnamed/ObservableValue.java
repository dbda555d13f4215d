/*
 * Serves as a base whose kind field is fixed by the constructor used: 0 when built from a
 * FragmentStateHolder, 1 from any object, 2 with no value. setValue swaps the stored value and
 * reports the old and new values to the subclass's onValueChanged. isViewStateMatching reads the
 * value as a FragmentStateHolder and compares its fragment view's visibility with the holder's
 * finalState. The remaining abstract hooks are left to subclasses.
 */
package unnamed;

import android.view.View;

import java.util.List;

public abstract class ObservableValue {
    public final int kind;
    public Object value;

    public ObservableValue(FragmentStateHolder holder) {
        this.kind = 0;
        // Null check: a null holder throws here instead of being stored.
        holder.getClass();
        this.value = holder;
    }

    public ObservableValue(Object obj) {
        this.kind = 1;
        this.value = obj;
    }

    public ObservableValue() {
        this.kind = 2;
    }

    public abstract void onValueChanged(FlagTarget flagTarget, Object oldValue, Object newValue);

    public abstract void onEnter(ValueFunction2 propertyStatePreference);

    public abstract void onExit(ValueFunction2 propertyStatePreference);

    public abstract WindowInsetsCompat2 transform(WindowInsetsCompat2 insetsCompat, List list);

    public abstract BookRepository transformFrame(ValueFunction2 property, BookRepository updateFrame);

    /**
     * The value must be a FragmentStateHolder or the cast throws. A fragment without a view leaves
     * the target at 0.
     */
    public boolean isViewStateMatching() {
        FragmentStateHolder fm = (FragmentStateHolder) this.value;
        View view = fm.fragment.view;
        int targetVisibility = 0;

        if (view != null) {
            // A visible view with zero alpha counts as invisible
            if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
                targetVisibility = 4;
            } else {
                int visibility = view.getVisibility();
                if (visibility == 0) {
                    targetVisibility = 2;
                } else if (visibility == 4) {
                    targetVisibility = 4;
                } else if (visibility != 8) {
                    // Any visibility other than VISIBLE (0), INVISIBLE (4) or GONE (8) is reported
                    // and counts as not matching.
                    MagnifierCompat.error(CommonUtils.concat(visibility, "Unknown visibility "));
                    return false;
                } else {
                    targetVisibility = 3;
                }
            }
        }

        int currentVisibility = fm.finalState;
        // Equal states match, and so do any two states that are both not 2. For example, 3 against
        // 4 is true, while 2 against 4 is false.
        return targetVisibility == currentVisibility || (targetVisibility != 2 && currentVisibility != 2);
    }

    public void setValue(FlagTarget flagTarget, Object newValue) {
        // The target is null-checked before anything changes, so a null target leaves the old
        // value in place and fires no callback.
        flagTarget.getClass();
        Object oldValue = this.value;
        this.value = newValue;
        this.onValueChanged(flagTarget, oldValue, newValue);
    }

    @Override
    public String toString() {
        // Only kind 1 gets the ObservableProperty text; kinds 0 and 2 fall back to
        // Object.toString.
        switch (kind) {
            case 1: {
                return "ObservableProperty(value=" + this.value + ")";
            }
        }
        return super.toString();
    }
}
