/*
 * Wraps one boolean and its key; apply puts it into a SharedPreferences editor without committing,
 * so whoever holds the editor must commit.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * A restored boolean preference.
 */
public final class BooleanPreference extends PreferenceWrite {
    public final boolean value;

    public BooleanPreference(String key, boolean value) {
        super(key);
        this.value = value;
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        editor.putBoolean(key, value);
    }
}
