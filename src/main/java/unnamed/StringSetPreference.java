/*
 * Holds one key and a list of strings and puts them into a SharedPreferences editor as a string
 * set.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * A restored string-set preference.
 */
public final class StringSetPreference extends PreferenceWrite {
    public final List<String> values;

    public StringSetPreference(String key, List<String> values) {
        super(key);
        this.values = values;
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        // putStringSet takes a Set, so the list is copied into one; repeated strings collapse to
        // one entry.
        editor.putStringSet(key, new LinkedHashSet<>(values));
    }
}
