package unnamed;

import android.content.SharedPreferences;

/**
 * A restored long preference.
 */
public final class LongPreference extends PreferenceWrite {
    public final long value;

    /** The value comes first, as the backup import passes it. */
    public LongPreference(long value, String key) {
        super(key);
        this.value = value;
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        editor.putLong(key, value);
    }
}
