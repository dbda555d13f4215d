package unnamed;

import android.content.Context;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.graphics.drawable.DrawableCompat;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.FileNotFoundException;
import java.io.IOException;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;

/**
 * App helpers behind the BundleUtils name: opening a PDF from a uri with its password, and menu
 * helpers (its other uses are library calls, mended at the call sites).
 */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** The callers' name for ColorUtils.showConfirmDialog (a yes/no dialog that runs onConfirm). */
    public static void showConfirmDialog(Context context, int titleRes, String message, int positiveRes, kotlin.jvm.functions.Function0 onConfirm) {
        ColorUtils.showConfirmDialog(context, titleRes, message, positiveRes, onConfirm);
    }

    /** Opens the PDF at the uri read-only; throws when it cannot be read or the password is wrong. */
    public static OpenedDocument openDescriptor(Context context, Uri uri, String password) throws IOException {
        ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        if (descriptor == null) {
            throw new FileNotFoundException("Cannot open " + uri);
        }
        PdfiumCore core = new PdfiumCore(context);
        try {
            PdfDocument document = core.newDocument(descriptor, password);
            return new OpenedDocument(core, document, descriptor);
        } catch (IOException | RuntimeException failure) {
            descriptor.close();
            throw failure;
        }
    }

    /** The extractor (page count, table of contents) of the PDF at the uri. */
    public static IPdfExtractor createExtractor(Context context, Uri uri, String password) throws IOException {
        return openDescriptor(context, uri, password);
    }

    /** Tints the icons of the menu's items with the theme's control colour, so they read on its toolbar. */
    public static void inflateTheme(Menu menu, Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorControlNormal, value, true)) {
            return;
        }
        int color = value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                Drawable tinted = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(tinted, color);
                item.setIcon(tinted);
            }
        }
    }

    /** Enables or disables every item of the menu. */
    public static void setEnabled(Menu menu, boolean enabled) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(enabled);
        }
    }

    /**
     * The rows the last statement on the connection changed (the Room helper that the first
     * commit's DAO code calls under this name): SQLiteConnectionUtil.getTotalChangedRows.
     */
    public static int changes(SQLiteConnection connection) {
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }
}
