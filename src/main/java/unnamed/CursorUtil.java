package unnamed;

import android.widget.Button;

import java.util.List;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/**
 * App helpers behind the CursorUtil name (its cursor and text members are library functions:
 * see decisions.md).
 */
public final class CursorUtil {
    private CursorUtil() {
    }

    /**
     * The reading mode the settings show: the stored "readingMode", or, when none is stored (or an
     * unknown name), single page when "singlePageMode" is on and continuous otherwise.
     */
    public static ReadingModeOption readingModeFor(AppPreferences preferences) {
        String stored = preferences.getString("readingMode", null);
        if (stored != null) {
            for (ReadingModeOption option : ReadingModeOption.values()) {
                if (option.name().equals(stored)) {
                    return option;
                }
            }
        }
        return preferences.getBoolean("singlePageMode", false) ? ReadingModeOption.SINGLE_PAGE : ReadingModeOption.CONTINUOUS;
    }

    /** The highlight colours dialog's save button is enabled only while some colour is selected. */
    public static void updateButton(Button button, List<ListItem> items) {
        boolean anySelected = false;
        for (ListItem item : items) {
            if (item.selected) {
                anySelected = true;
                break;
            }
        }
        button.setEnabled(anySelected);
    }

    /**
     * The index of the named column of a prepared query (the Room helper that the first commit's
     * DAO code calls under this name): SQLiteStatementUtil.getColumnIndexOrThrow.
     */
    public static int getColumnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
