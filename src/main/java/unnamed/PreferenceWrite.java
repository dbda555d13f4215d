package unnamed;

import android.content.SharedPreferences;

/**
 * One preference value restored from a backup, written into an editor.
 */
public abstract class PreferenceWrite {
    public final String key;

    protected PreferenceWrite(String key) {
        this.key = key;
    }

    public abstract void apply(SharedPreferences.Editor editor);
}
