/*
 * Holds one key and its String value and puts them into a SharedPreferences editor when apply
 * runs.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * A restored String preference.
 */
public final class StringPreference extends PreferenceWrite {
    public final String value;

    public StringPreference(String key, String value) {
        super(key);
        this.value = value;
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        // Only stages the value; it is stored when the caller commits or applies the editor.
        editor.putString(key, value);
    }
}
