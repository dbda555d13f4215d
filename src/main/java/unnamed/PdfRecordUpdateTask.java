/*
 * Wraps one of two callbacks behind Function1, with kind fixed by the constructor used. Kind 0
 * updates the PdfRecord row matched by hash on the SQLiteConnection it receives and returns how
 * many rows changed. Kind 1 takes a chosen string, stores it, forwards it and refreshes a
 * preference summary. invoke and accept both route to apply, which rethrows any failure unchanged.
 */
package unnamed;

import android.net.Uri;

import androidx.preference.Preference;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import java.time.LocalDateTime;

public final class PdfRecordUpdateTask implements Function1<Object, Object> {
    /**
     * 0 selects the database update and 1 the preference callback; owner, subject, detail, item
     * and label carry different objects in each.
     */
    public final int kind;
    public final Object owner;
    public final Object subject;
    public final Object detail;
    public final Comparable item;
    public final String label;

    /**
     * Builds kind 0, where label holds the file name and item holds the last-opened time.
     */
    public PdfRecordUpdateTask(AppDatabase2 pdfDatabase, Uri uri, String fileName, LocalDateTime lastOpened, String hash) {
        this.kind = 0;
        this.owner = pdfDatabase;
        this.subject = uri;
        this.label = fileName;
        this.item = lastOpened;
        this.detail = hash;
    }

    @Override
    public final Object invoke(Object obj) {
        return apply(obj);
    }

    /** The callers' name for apply(). */
    public final Object accept(Object obj) {
        return apply(obj);
    }

    public final Object apply(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    Converters converters = ((AppDatabase2) this.owner).converters;
                    Uri uri = (Uri) this.subject;
                    LocalDateTime lastOpened = (LocalDateTime) this.item;
                    String hash = (String) this.detail;
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    connection.getClass();
                    // Parameters are bound in this order: uri, file name, last-opened time, then
                    // the hash that selects the row.
                    SQLiteStatement statement = connection.prepare("UPDATE PdfRecord SET uri = ?, fileName = ?, lastOpened = ? WHERE hash = ?");
                    try {
                        converters.getClass();
                        String uriString = null;
                        // A null uri or time is stored as SQL NULL; otherwise its toString text is
                        // bound.
                        if (uri != null) {
                            uriString = uri.toString();
                        }
                        if (uriString == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, uriString);
                        }
                        statement.bindText(2, this.label);
                        converters.getClass();
                        String localDateTimeString = null;
                        if (lastOpened != null) {
                            localDateTimeString = lastOpened.toString();
                        }
                        if (localDateTimeString == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindText(3, localDateTimeString);
                        }
                        statement.bindText(4, hash);
                        statement.step();
                        // A result of zero means no row carries that hash.
                        return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(connection));
                    } finally {
                        // Closing in finally releases the statement even when binding or step
                        // throws.
                        statement.close();
                    }
                }
                default: {
                    Ref.ObjectRef holder = (Ref.ObjectRef) this.owner;
                    Function1 valueFunction = (Function1) this.subject;
                    HideDelayOptions delay = (HideDelayOptions) this.detail;
                    Preference pref = (Preference) this.item;
                    String str = (String) obj;
                    str.getClass();
                    // The holder is updated before valueFunction is invoked, and the summary is
                    // then rebuilt from the same string.
                    holder.element = str;
                    valueFunction.invoke(str);
                    delay.getClass();
                    // The summary names the chosen button action under the row's group label.
                    pref.setSummary(HideDelayOptions.summaryFor(this.label, delay.getString(ToolbarButton.Companion.fromId(str).labelRes)));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // rethrow throws the original Throwable itself, so checked exceptions leave apply
            // without being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds kind 1, where label holds the key that becomes the first argument to
     * HideDelayOptions.summaryFor.
     */
    public PdfRecordUpdateTask(Ref.ObjectRef holder, Function1 valueFunction, HideDelayOptions delayOptions, Preference pref, String key) {
        this.kind = 1;
        this.owner = holder;
        this.subject = valueFunction;
        this.detail = delayOptions;
        this.item = pref;
        this.label = key;
    }

    // Passes checked exceptions from the statement through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
