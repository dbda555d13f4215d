/*
 * When applied to an editor, puts value as a float under key; committing the editor is left to the
 * caller.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * A restored float preference.
 */
public final class FloatPreference extends PreferenceWrite {
    public final float value;

    public FloatPreference(String key, float value) {
        super(key);
        this.value = value;
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        editor.putFloat(key, value);
    }
}
