/*
 * A Function1 that takes a Float, passes it to the delegate function and then hands it with the
 * stored preference, key and index to HideDelayOptions.applyValue, returning Unit.
 */
package unnamed;

import androidx.preference.Preference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreferenceChangeListener implements Function1 {
    public final Function1 delegate;
    public final HideDelayOptions writer;
    public final Preference preference;
    public final String key;
    public final int index;

    public PreferenceChangeListener(Function1 valueFunction, HideDelayOptions hideDelayOptions, Preference preference, String key, int index) {
        this.delegate = valueFunction;
        this.writer = hideDelayOptions;
        this.preference = preference;
        this.key = key;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        return accept(obj);
    }

    public final Object accept(Object obj) {
        // A non-Float argument throws ClassCastException here, and a null one throws
        // NullPointerException when unboxed on the next line.
        Float value = (Float) obj;
        float floatValue = value;
        // The delegate sees the value before the writer applies it.
        this.delegate.invoke(value);
        this.writer.applyValue(this.preference, this.key, this.index, floatValue);
        return Unit.INSTANCE;
    }
}
