/*
 * Dialog click handler that saves an array of booleans into shared preferences, with mode choosing
 * the set of keys. Mode 0 writes five home badge flags and any other mode writes four full-screen
 * info flags, each taken by its position in the array. The index of the clicked item is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class PrefsSaveClickListener implements DialogInterface.OnClickListener {
    /**
     * In mode 0, values needs at least five entries, and in any other mode at least four; a
     * shorter array throws ArrayIndexOutOfBoundsException partway through, after some keys are
     * already written.
     */
    public final int mode;
    public final boolean[] values;
    public final AppPreferences holder;

    public PrefsSaveClickListener(AppPreferences preferences, boolean[] zs, int i) {
        this.mode = i;
        this.holder = preferences;
        this.values = zs;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        boolean[] values = this.values;
        AppPreferences appPreferences = this.holder;
        int i2 = this.mode;
        boolean z = false;
        switch (i2) {
            case 0:
                boolean z2 = values[0];
                SharedPreferences sharedPreferences = appPreferences.sharedPreferences;
                // The array order must match this key order: index 0 is pages, 1 progress, 2 last
                // opened, 3 file size and 4 status.
                CommonUtils.putBooleanPreference(sharedPreferences, "homeBadgePages", z2);
                CommonUtils.putBooleanPreference(sharedPreferences, "homeBadgeProgress", values[1]);
                CommonUtils.putBooleanPreference(sharedPreferences, "homeBadgeLastOpened", values[2]);
                CommonUtils.putBooleanPreference(sharedPreferences, "homeBadgeFileSize", values[3]);
                z = values[4];
                CommonUtils.putBooleanPreference(sharedPreferences, "homeBadgeStatus", z);
                return;
            default:
                boolean z3 = values[0];
                SharedPreferences sharedPreferences2 = appPreferences.sharedPreferences;
                CommonUtils.putBooleanPreference(sharedPreferences2, "fullScreenInfoShowTime", z3);
                CommonUtils.putBooleanPreference(sharedPreferences2, "fullScreenInfoShowPdfName", values[1]);
                CommonUtils.putBooleanPreference(sharedPreferences2, "fullScreenInfoShowPageNumber", values[2]);
                z = values[3];
                CommonUtils.putBooleanPreference(sharedPreferences2, "fullScreenInfoShowReadingPercentage", z);
        }
    }
}
