/*
 * Immutable settings for the crash-report dialog, read through the ConfigPart contract. The mask
 * constructor lets a caller pass only some arguments: set bits swap in default values before the
 * full constructor stores them. The no-argument constructor calls it with every bit set.
 */
package unnamed;

import android.app.Activity;

import org.acra.dialog.CrashReportDialog;

public final class CrashDialogConfig implements ConfigPart {
    /**
     * Returned by isEnabled; true under the defaults.
     */
    public final boolean enabled;
    public final Class dialogClass;
    public final String title;
    public final String text;
    public final String commentPrompt;
    public final String emailPrompt;
    /**
     * Drawable resource id, which defaults to android.R.drawable.ic_dialog_alert.
     */
    public final Integer icon;
    public final String positiveButtonText;
    public final String negativeButtonText;
    public final Integer theme;

    /* Each set bit of mask replaces the matching parameter with its default value. */
    public CrashDialogConfig(boolean enabled,
                             Class dialogClass,
                             String title,
                             String text,
                             String commentPrompt,
                             String emailPrompt,
                             Integer icon,
                             String positiveButtonText,
                             String negativeButtonText,
                             Integer theme,
                             int mask,
                             DefaultConstructorMarker marker) {
        // Bits follow the parameter order, from 1 for enabled up to 0x200 for theme. For example,
        // mask 0x41 keeps title and text as passed but forces enabled to true and icon to the
        // alert drawable.
        this((mask & 1) != 0 ? true : enabled,
                (mask & 2) != 0 ? CrashReportDialog.class : dialogClass,
                (mask & 4) != 0 ? null : title,
                (mask & 8) != 0 ? null : text,
                (mask & 0x10) != 0 ? null : commentPrompt,
                (mask & 0x20) != 0 ? null : emailPrompt,
                (mask & 0x40) != 0 ? Integer.valueOf(android.R.drawable.ic_dialog_alert) : icon,
                (mask & 0x80) != 0 ? null : positiveButtonText,
                (mask & 0x100) != 0 ? null : negativeButtonText,
                (mask & 0x200) != 0 ? null : theme);
    }

    public CrashDialogConfig(boolean enabled,
                             Class<? extends Activity> dialogClass,
                             String title,
                             String text,
                             String commentPrompt,
                             String emailPrompt,
                             Integer icon,
                             String positiveButtonText,
                             String negativeButtonText,
                             Integer theme) {
        this.enabled = enabled;
        this.dialogClass = dialogClass;
        this.title = title;
        this.text = text;
        this.commentPrompt = commentPrompt;
        this.emailPrompt = emailPrompt;
        this.icon = icon;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.theme = theme;
    }

    /* Default values for every parameter. */
    public CrashDialogConfig() {
        // 1023 is 0x3FF, all ten bits, so every value passed here is replaced. enabled becomes
        // true despite the false, dialogClass becomes CrashReportDialog, icon becomes the alert
        // drawable, and everything else is null.
        this(false, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
