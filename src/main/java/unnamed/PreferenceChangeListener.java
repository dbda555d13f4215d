package unnamed;

import androidx.preference.Preference;

/**
 * Slider callback: notifies the delegate first, then writes the value for key and index through
 * writer.
 */
public final class PreferenceChangeListener implements ValueFunction {
    public final ValueFunction delegate;
    public final HideDelayOptions writer;
    public final Preference preference;
    public final String key;
    public final int index;

    public PreferenceChangeListener(ValueFunction valueFunction, HideDelayOptions hideDelayOptions, Preference preference, String key, int index) {
        this.delegate = valueFunction;
        this.writer = hideDelayOptions;
        this.preference = preference;
        this.key = key;
        this.index = index;
    }

    @Override // unnamed.ValueFunction
    public final Object accept(Object obj) {
        // Non-Float input throws ClassCastException, and null throws NullPointerException when
        // unboxed below.
        Float value = (Float) obj;
        float floatValue = value;
        this.delegate.accept(value);
        this.writer.applyValue(this.preference, this.key, this.index, floatValue);
        return xi1.a;
    }
}
