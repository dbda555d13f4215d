package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.List;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function1;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

/**
 * App helpers behind the DbSchemaUtils name: rows of the home statistics dialog, local files of
 * document uris, the read grant of an opened document, and writing a document to a picked uri.
 */
public final class DbSchemaUtils {
    private DbSchemaUtils() {
    }

    /** Appends a bold section title in the theme's accent colour, topMarginDp above it. */
    public static void addSectionTitle(Context context, LinearLayout layout, float density, int titleRes, int topMarginDp) {
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        TypedValue accent = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, accent, true)) {
            title.setTextColor(accent.data);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Math.round(topMarginDp * density);
        layout.addView(title, params);
    }

    /** Appends a row with the label on the left and the value on the right. */
    public static void addStatRow(Context context, LinearLayout layout, float density, int labelRes, String value) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = Math.round(4 * density);
        row.setPadding(0, padding, 0, padding);
        TextView label = new TextView(context);
        label.setText(labelRes);
        row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView valueView = new TextView(context);
        valueView.setText(value);
        valueView.setGravity(Gravity.END);
        row.addView(valueView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** The count with the locale's digit grouping, e.g. 12,345. */
    public static String formatCount(int count) {
        return NumberFormat.getIntegerInstance().format(count);
    }

    /** How many of the books have this reading status. */
    public static int countWithStatus(List<BookItem> books, ReadingStatus status) {
        int count = 0;
        for (BookItem book : books) {
            if (book.status == status) {
                count++;
            }
        }
        return count;
    }

    /**
     * The local file a document uri (as text) points at: a file:// uri or a plain path whose file
     * exists and can be read; null for anything else, content:// uris included.
     */
    public static File findLocalFile(Context context, String uriString) {
        return resolveFile(context, uriString);
    }

    /** The same as findLocalFile. */
    public static File resolveFile(Context context, String uriString) {
        if (uriString == null) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        String scheme = uri.getScheme();
        String path;
        if (scheme == null) {
            path = uriString;
        } else if (scheme.equals("file")) {
            path = uri.getPath();
        } else {
            return null;
        }
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() ? file : null;
    }

    /**
     * Keeps the read grant of an opened content:// document across restarts, so the library can
     * open it again later. Uris that carry no persistable grant are left as they are.
     */
    public static void rememberDocument(Context context, Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme())) {
            return;
        }
        try {
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException notPersistable) {
            // Only uris from the system picker carry a persistable grant.
        }
    }

    /**
     * Writes the stream to the target uri (as text), truncating what was there ("wt", or "w"
     * where truncation is not supported). Returns the number of bytes written. length and
     * onProgress are not used: the only caller (UriIoTask) passes no progress listener.
     */
    public static long writeStream(Context context, String target, String title, InputStream input, long length, Function1<Integer, ?> onProgress) throws IOException {
        Uri uri = Uri.parse(target);
        OutputStream output;
        try {
            output = context.getContentResolver().openOutputStream(uri, "wt");
        } catch (IllegalArgumentException | FileNotFoundException unsupported) {
            output = null;
        }
        if (output == null) {
            output = context.getContentResolver().openOutputStream(uri, "w");
        }
        if (output == null) {
            throw new FileNotFoundException("Cannot write " + title + " to " + target);
        }
        long written;
        try {
            written = ByteStreamsKt.copyTo(input, output, 16384);
            output.flush();
        } finally {
            output.close();
        }
        return written;
    }

    /**
     * Runs fn on a connection of the database (the Room helper that the first commit's DAO code
     * calls under this name): DBUtil.performBlocking(db, readOnly, inTransaction, fn).
     */
    public static <R> R runQuery(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1<? super SQLiteConnection, ? extends R> fn) {
        return DBUtil.performBlocking(db, readOnly, inTransaction, fn);
    }

    /** The same Room helper under the name the delete and update tasks call it by: runQuery. */
    public static <R> R performBlocking(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1<? super SQLiteConnection, ? extends R> fn) {
        return runQuery(db, readOnly, inTransaction, fn);
    }

    /** The same Room helper under the name NotifyAction calls it by: runQuery. */
    public static <R> R executeSafely(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1<? super SQLiteConnection, ? extends R> fn) {
        return runQuery(db, readOnly, inTransaction, fn);
    }

    /** Before a migration, Room's FTS sync triggers are dropped: DBUtil.dropFtsSyncTriggers. */
    public static void checkIntegrity(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }
}
