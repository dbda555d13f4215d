package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.functions.Function0;

/**
 * Small UI helpers: a confirm dialog that runs an action, and copying text to the clipboard.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Shows a dialog with a title, a message, a positive button that runs onConfirm and a cancel
     * button that only closes it.
     */
    public static void showConfirmDialog(Context context, int titleRes, String message, int positiveRes, Function0 onConfirm) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(positiveRes, (dialog, which) -> onConfirm.invoke())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Puts text on the clipboard under the given label and tells the user it was copied.
     */
    public static void copyText(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
