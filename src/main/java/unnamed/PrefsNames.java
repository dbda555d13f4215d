package unnamed;

import android.content.Context;

/**
 * Names of the app's SharedPreferences files.
 */
public final class PrefsNames {
    private PrefsNames() {
    }

    /**
     * The default preferences file, the one PreferenceManager.getDefaultSharedPreferences and the
     * settings screens use: "<package>_preferences".
     */
    public static String forContext(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
