/*
 * Holds one int setting from a backup under its key; apply() writes that value into the given
 * SharedPreferences editor.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * A restored int preference.
 */
public final class IntPreference extends PreferenceWrite {
    public final int value;

    public IntPreference(String key, int value) {
        super(key);
        this.value = value;
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        editor.putInt(key, value);
    }
}
