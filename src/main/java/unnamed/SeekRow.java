package unnamed;

import android.content.Context;

import androidx.preference.SwitchPreferenceCompat;

import kotlin.jvm.functions.Function1;

/**
 * A switch row whose state is not stored by the preference itself: it shows checked and hands
 * each change to onChange (which stores it where the setting lives).
 */
public final class SeekRow extends SwitchPreferenceCompat {
    public SeekRow(Context context, String title, boolean checked, Function1 onChange) {
        super(context);
        setPersistent(false);
        setTitle(title);
        setIconSpaceReserved(false);
        setChecked(checked);
        setOnPreferenceChangeListener((preference, newValue) -> {
            onChange.invoke(newValue);
            return true;
        });
    }
}
