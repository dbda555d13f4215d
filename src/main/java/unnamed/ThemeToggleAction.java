package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The dark theme switches. Kind 0: dark theme for PDF pages ("pdfDarkTheme"); kind 1: dark theme
 * for the app: on stores "dark", off "system" (follow the device), applied at once.
 */
public final class ThemeToggleAction implements Function1 {
    public final HideDelayOptions options;
    public final int kind;

    public ThemeToggleAction(HideDelayOptions options, int kind) {
        this.options = options;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        boolean on = (Boolean) value;
        AppPreferences preferences = options.preferences;
        if (kind == 0) {
            preferences.sharedPreferences.edit().putBoolean("pdfDarkTheme", on).apply();
        } else {
            preferences.setThemeMode(on ? "dark" : "system");
            AppCompatDelegate.setDefaultNightMode(on ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
        options.host.onSettingsChanged();
        return Unit.INSTANCE;
    }
}
