package unnamed;

import android.content.SharedPreferences;

/**
 * A restored long preference.
 */
public final class LongPreference extends PreferenceWrite {
    public final long value;

    public LongPreference(String key, long value) {
        super(key);
        this.value = value;
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        editor.putLong(key, value);
    }
}
